/*
 * Supplies the three styles that BracketHighlightAction can put on the caret's bracket scope: a
 * tinted background, a boxed border, or dimming of everything outside the scope. Each object turns
 * the scope's start and end elements into document offsets through OffsetUtil. It builds
 * TextAttributes from the current RainbowSettings strengths and colours and adds the ranges
 * through HighlightManager. It returns the highlighters it created.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.BracketScope
import com.github.jalvirex.rainbow.brackets.RainbowElement
import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.highlighting.HighlightManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.Font

/** The scope's own bracket colour, at a strength from 0 to 1. */
private fun BracketScope.color(strength: Float): Color {
    // Looks up the colour under the start bracket's parent, where RainbowBracketVisitor records it
    // for the element owning the pair; gray is used when there is no entry or its colour is null.
    val color = RainbowElement.map[start.parent]?.color ?: Color.GRAY
    // Strength 0.2 gives alpha 51; strengths below 0 or above 1 clamp to 0 or 255.
    return Color(color.red, color.green, color.blue, (strength * 255).toInt().coerceIn(0, 255))
}

private fun HighlightManager.add(editor: Editor, start: Int, end: Int, attributes: TextAttributes, out: MutableList<RangeHighlighter>) {
    // Empty or reversed ranges are skipped, so a scope touching the start or end of the document
    // adds no zero-length highlight.
    if (start < end) addRangeHighlight(editor, start, end, attributes, false, out)
}

/** Gives the scope a background. */
object HighlightCaretListener : BracketHighlightAction() {
    override fun collectHighlighters(editor: Editor, manager: HighlightManager, scope: BracketScope): Collection<RangeHighlighter> {
        val background = scope.color(RainbowSettings.settings.scopeHighlightStrength)
        val attributes = TextAttributes(null, background, null, null, Font.PLAIN)
        return ArrayList<RangeHighlighter>().also {
            // The range runs from the opening bracket's first character to the closing bracket's
            // last, so both brackets are included.
            manager.add(editor, OffsetUtil.offsetOf(scope.start), OffsetUtil.endOffset(scope.end), attributes, it)
        }
    }
}

/** Draws a border round the scope. */
object BorderCaretListener : BracketHighlightAction() {
    override fun collectHighlighters(editor: Editor, manager: HighlightManager, scope: BracketScope): Collection<RangeHighlighter> {
        val border = scope.color(RainbowSettings.settings.borderHighlightingStrength)
        // Only the effect colour and BOXED type are set, so the text keeps its own colours and
        // gains a border.
        val attributes = TextAttributes(null, null, border, EffectType.BOXED, Font.PLAIN)
        return ArrayList<RangeHighlighter>().also {
            manager.add(editor, OffsetUtil.offsetOf(scope.start), OffsetUtil.endOffset(scope.end), attributes, it)
        }
    }
}

/** Dims the text outside the scope with the restrain colours. */
object RestrainCaretListener : BracketHighlightAction() {
    override fun collectHighlighters(editor: Editor, manager: HighlightManager, scope: BracketScope): Collection<RangeHighlighter> {
        val settings = RainbowSettings.settings
        val alpha = (settings.restrainHighlightingStrength * 255).toInt().coerceIn(0, 255)
        fun restrained(hex: String) = ColorConverter.toColor(hex).let { Color(it.red, it.green, it.blue, alpha) }
        // With keep-original-colour on, the foreground stays null and only the background is
        // dimmed.
        val foreground = if (settings.restrainHighlightingKeepOriginalColor) null else restrained(settings.restrainHighlightingFGColor)
        val attributes = TextAttributes(foreground, restrained(settings.restrainHighlightingBGColor), null, null, Font.PLAIN)
        return ArrayList<RangeHighlighter>().also {
            // Dims two ranges, before the opening bracket and after the closing one. For a
            // 100-character document with the scope at 10..40, offsets 0..10 and 40..100 are
            // dimmed, and the scope itself is left untouched.
            manager.add(editor, 0, OffsetUtil.offsetOf(scope.start), attributes, it)
            manager.add(editor, OffsetUtil.endOffset(scope.end), editor.document.textLength, attributes, it)
        }
    }
}
