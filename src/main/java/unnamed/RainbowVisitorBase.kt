package unnamed

import com.github.jalvirex.rainbow.brackets.BracketScope
import com.github.jalvirex.rainbow.brackets.RainbowElement
import com.github.jalvirex.rainbow.brackets.RainbowHighlighter
import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.daemon.RainbowVisitor
import com.intellij.codeInsight.daemon.impl.HighlightInfo
import com.intellij.codeInsight.daemon.impl.HighlightVisitor
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.impl.source.tree.LeafPsiElement
import java.awt.Font

/**
 * Base of the visitors that colour by nesting level. A file is skipped while the plug-in is off or
 * the stop list names it (too many lines, or its language's name or extension listed).
 */
abstract class RainbowVisitorBase : RainbowVisitor() {

    override fun suitableForFile(file: PsiFile): Boolean {
        val settings = RainbowSettings.settings
        if (!settings.isRainbowEnabled) return false
        if (settings.doNOTRainbowifyBigFiles && file.text.lines().size > settings.bigFilesLinesThreshold) return false
        val extension = file.name.substringAfterLast('.', "")
        return settings.languageBlacklist.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .none { it.equals(file.language.id, true) || it.equals(extension, true) }
    }

    /**
     * Colours this element in the colour of [level], and records on [owner] its scope, from [start]
     * to [end], and that colour.
     */
    protected fun PsiElement.highlightElement(owner: PsiElement, level: Int, start: PsiElement, end: PsiElement) {
        val color = RainbowHighlighter.getRainbowColor(level)
        BracketScope.scopeKey.set(owner, BracketScope(start, end))
        RainbowElement.map[owner] = RainbowElement(color)
        addInfo(HighlightInfo.newHighlightInfo(this, TextAttributes(color, null, null, null, Font.PLAIN)))
    }
}

/** Colours each bracket pair, ( ) { } [ ] < >, by how many pairs enclose it. */
class RainbowBracketVisitor : RainbowVisitorBase() {

    override fun visit(element: PsiElement) {
        val open = bracketOf(element) ?: return
        val settings = RainbowSettings.settings
        val enabled = when (open.text) {
            "(" -> settings.isEnableRainbowRoundBrackets
            "{" -> settings.isEnableRainbowSquigglyBrackets
            "[" -> settings.isEnableRainbowSquareBrackets
            else -> settings.isEnableRainbowAngleBrackets
        }
        if (!enabled) return
        val close = element.lastChild
        val empty = generateSequence(open.nextSibling) { it.nextSibling }.takeWhile { it != close }.all { it is PsiWhiteSpace }
        if (settings.doNOTRainbowifyBracketsWithoutContent && empty) return
        val level = generateSequence(element.parent) { it.parent }.count { bracketOf(it) != null }
        if (settings.doNOTRainbowifyTheFirstLevel && level == 0) return
        BracketTokens.tokens += open.elementType
        open.highlightElement(element, level, open, close)
        close.highlightElement(element, level, open, close)
    }

    override fun clone(): HighlightVisitor = RainbowBracketVisitor()

    private companion object {
        val pairs = mapOf("(" to ")", "{" to "}", "[" to "]", "<" to ">")

        /** The opening bracket when the element's first and last children are a matching pair. */
        fun bracketOf(element: PsiElement): LeafPsiElement? {
            val open = element.firstChild as? LeafPsiElement ?: return null
            val close = element.lastChild as? LeafPsiElement ?: return null
            return open.takeIf { it != close && pairs[it.text] == close.text }
        }
    }
}
