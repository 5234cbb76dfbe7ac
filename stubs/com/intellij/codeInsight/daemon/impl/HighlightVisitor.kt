// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.codeInsight.daemon.impl

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** Highlights a file: the host calls [analyze], whose action visits the file's elements. */
interface HighlightVisitor {
    fun suitableForFile(file: PsiFile): Boolean
    fun visit(element: PsiElement)
    fun analyze(file: PsiFile, updateWholeFile: Boolean, holder: HighlightInfoHolder, action: Runnable): Boolean
    fun clone(): HighlightVisitor
}

/** A highlighted range with the attributes (and colour key, if any) forced on it. */
class HighlightInfo(
    val startOffset: Int,
    val endOffset: Int,
    val forcedTextAttributes: TextAttributes?,
    val forcedTextAttributesKey: TextAttributesKey?
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newHighlightInfo(element: PsiElement, attributes: TextAttributes, key: TextAttributesKey? = null): HighlightInfo =
            HighlightInfo(element.textRange.startOffset, element.textRange.endOffset, attributes, key)
    }
}

/** Collects the infos of one highlighting pass. */
class HighlightInfoHolder {
    val infos: MutableList<HighlightInfo> = mutableListOf()

    fun add(info: HighlightInfo?): Boolean = info != null && infos.add(info)
}
