// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.codeInsight.daemon

import com.intellij.codeHighlighting.RainbowHighlighter
import com.intellij.codeInsight.daemon.impl.HighlightInfo
import com.intellij.codeInsight.daemon.impl.HighlightInfoHolder
import com.intellij.codeInsight.daemon.impl.HighlightVisitor
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** A visitor that gives each name its own colour within its context. */
abstract class RainbowVisitor : HighlightVisitor {
    private var holder: HighlightInfoHolder? = null

    override fun analyze(file: PsiFile, updateWholeFile: Boolean, holder: HighlightInfoHolder, action: Runnable): Boolean {
        this.holder = holder
        try {
            action.run()
        } finally {
            this.holder = null
        }
        return true
    }

    protected fun addInfo(info: HighlightInfo?) {
        holder?.add(info)
    }

    /** The same name in the same context gets the same colour. */
    protected fun getInfo(context: PsiElement?, rainbowElement: PsiElement, name: String, colorKey: TextAttributesKey?): HighlightInfo? {
        val contextOffset = context?.textRange?.startOffset ?: -1
        val colors = RainbowHighlighter.RAINBOW_COLORS
        val color = colors[Math.floorMod(name.hashCode() * 31 + contextOffset, colors.size)]
        return HighlightInfo.newHighlightInfo(rainbowElement, TextAttributes(foregroundColor = color), colorKey)
    }
}
