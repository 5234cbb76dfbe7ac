package com.github.jalvirex.rainbow.brackets

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement

/** The text from an opening bracket to its closing one, kept on the element that owns the pair. */
class BracketScope(var start: PsiElement, var end: PsiElement) {

    fun covers(offset: Int): Boolean = offset in start.textRange.startOffset..end.textRange.endOffset

    companion object {
        @JvmField
        val scopeKey: Key<BracketScope> = Key.create("RAINBOW_BRACKET_SCOPE")
    }
}

/** The colour given to the bracket pair of an element. */
class RainbowElement(val color: java.awt.Color?) {
    companion object {
        @JvmField
        val map: MutableMap<PsiElement, RainbowElement> = java.util.Collections.synchronizedMap(java.util.WeakHashMap())
    }
}
