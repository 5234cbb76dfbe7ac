/*
 * Tests the plug-in's current-scope highlighting on editors opened over small PSI trees, driving
 * it two ways: by a caret move after CaretSupport's startup activity has run, and by calling
 * HighlightCaretListener as an action. Both paths are checked by reading the editor's highlighters
 * from HighlightManager on the Swing thread, so results painted later from the caret listener are
 * seen. Every test shares the RainbowSettings object and changes it freely, and tearDown restores
 * it and releases each opened editor.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.CaretSupport
import com.github.jalvirex.rainbow.brackets.RainbowHighlighter.getRainbowColor
import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.highlighting.HighlightManager
import com.intellij.lang.Language
import com.intellij.lang.xml.XMLLanguage
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.awt.Color
import java.awt.event.KeyEvent
import javax.swing.SwingUtilities

class ScopeHighlightTest {
    /**
     * Every test sees this same object, so any option a test sets must be undone in tearDown.
     */
    private val settings = RainbowSettings.settings
    private val project = Project()
    private val editors = mutableListOf<Editor>()

    @AfterEach
    fun tearDown() {
        resetSettings()
        BracketHighlightAction.updateCaretListeners()
        // Each editor created through open is released here, after the settings have been reset.
        editors.forEach { EditorFactory.getInstance().releaseEditor(it) }
    }

    private fun open(file: PsiFile): Editor {
        highlight(file)
        return EditorFactory.getInstance().createEditor(project, file).also { editors += it }
    }

    /** The editor's highlighters, read on the UI thread. */
    private fun highlighters(editor: Editor): List<RangeHighlighter> {
        var found = emptyList<RangeHighlighter>()
        // The read runs inside invokeAndWait, so it happens on the Swing thread after any UI work
        // queued before it.
        SwingUtilities.invokeAndWait { found = HighlightManager.getInstance(project).getHighlighters(editor) }
        return found
    }

    /** Moves the caret and waits for the caret listener's lookup to reach the UI thread and paint. */
    private fun moveCaretAndWait(editor: Editor, offset: Int): List<RangeHighlighter> {
        editor.caretModel.moveToOffset(offset)
        // Polls up to 500 times, 10 ms apart (about five seconds), and returns the first non-empty
        // list. If nothing appears, the empty result makes the caller's single() throw.
        repeat(500) { highlighters(editor).let { if (it.isNotEmpty()) return it }; Thread.sleep(10) }
        return emptyList()
    }

    private fun release(editor: Editor, keyCode: Int) {
        // The event goes straight to each key listener instead of being posted to the event queue,
        // so it is handled before release returns.
        val event = KeyEvent(editor.contentComponent, KeyEvent.KEY_RELEASED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED)
        editor.contentComponent.keyListeners.forEach { it.keyReleased(event) }
    }

    /**
     * Keeps the RGB and sets alpha to strength × 255, truncated: 0.2 gives 51, 0.5 gives 127 and
     * 0.45 gives 114.
     */
    private fun alpha(color: Color, strength: Float) = Color(color.red, color.green, color.blue, (strength * 255).toInt())

    @Test
    fun `a caret move highlights the scope around it in the stored option, ESC removes it`() {
        val editor = open(LambdaPsi().file)
        val level1 = getRainbowColor(1)

        settings.highlightCurrentBlockOptions = "Highlight"
        CaretSupport().runActivity(project)
        // Offset 22 lies inside the innermost scope, 21 to 24, so exactly one highlighter is
        // expected.
        val highlight = moveCaretAndWait(editor, 22).single()
        assertEquals(21 to 24, highlight.startOffset to highlight.endOffset)
        assertEquals(alpha(level1, 0.2f), highlight.textAttributes?.backgroundColor)
        release(editor, KeyEvent.VK_ESCAPE)
        assertEquals(emptyList<Any>(), highlighters(editor))

        settings.highlightCurrentBlockOptions = "Border"
        CaretSupport().runActivity(project)
        val border = moveCaretAndWait(editor, 22).single()
        assertEquals(21 to 24, border.startOffset to border.endOffset)
        assertEquals(alpha(level1, 0.5f) to EffectType.BOXED, border.textAttributes?.effectColor to border.textAttributes?.effectType)
        release(editor, KeyEvent.VK_ESCAPE)

        settings.highlightCurrentBlockOptions = "Restrain"
        CaretSupport().runActivity(project)
        val restrain = moveCaretAndWait(editor, 22)
        // Restrain marks what lies outside the scope instead: the two ranges before 21 and after
        // 24.
        assertEquals(listOf(0 to 21, 24 to 26), restrain.map { it.startOffset to it.endOffset })
        val gray = alpha(Color.GRAY, 0.45f)
        restrain.forEach { assertEquals(gray to gray, it.textAttributes?.foregroundColor to it.textAttributes?.backgroundColor) }
        release(editor, KeyEvent.VK_ESCAPE)
        assertEquals(emptyList<Any>(), highlighters(editor))
    }

    private fun perform(editor: Editor, offset: Int): List<Pair<Int, Int>> {
        editor.caretModel.offset = offset
        // The context answers only the key "editor", the name CommonDataKeys.EDITOR uses. Every
        // other key gives null.
        HighlightCaretListener.actionPerformed(AnActionEvent(DataContext { if (it == "editor") editor else null }))
        return highlighters(editor).map { it.startOffset to it.endOffset }
    }

    @Test
    fun `the action highlights the innermost scope covering the caret, whitespace included`() {
        val editor = open(LambdaPsi().file)
        assertEquals(listOf(21 to 24), perform(editor, 22))
        // A caret at the scope's start offset still counts as inside it. Offset 24, its end, falls
        // to the enclosing scope 8 to 26, as checked below.
        assertEquals(listOf(21 to 24), perform(editor, 21))
        assertEquals(listOf(8 to 26), perform(editor, 10))
        assertEquals(listOf(8 to 26), perform(editor, 9))
        assertEquals(listOf(8 to 26), perform(editor, 24))
        // Offset 0 lies before every scope, so nothing is highlighted.
        assertEquals(emptyList<Any>(), perform(editor, 0))

        // With no editor in the context, update must hide the action.
        val update = AnActionEvent(DataContext { null })
        HighlightCaretListener.update(update)
        assertFalse(update.presentation.isVisible)
    }

    @Test
    fun `Python scopes end at the licence check, XML and C++ fall back to the plain walk`() {
        // Each language runs with the banner setting off and on, and the expected ranges are the
        // same either way.
        for (suppressed in listOf(false, true)) {
            settings.suppressLicenseBanner = suppressed
            for ((language, expected) in listOf(Language("Python") to emptyList(), XMLLanguage.INSTANCE to listOf(0 to 3), Language("C++") to listOf(0 to 3))) {
                val editor = open(psiFile(language, "a", pair("(", leaf("a"))))
                assertEquals(expected, perform(editor, 1), "$language, suppressed=$suppressed")
            }
        }
    }

    @Test
    fun `other keys remove the highlight only while press-any-key is on`() {
        val editor = open(LambdaPsi().file)
        perform(editor, 22)
        // Before the option is switched on below, a key other than ESC leaves the single
        // highlighter in place.
        release(editor, KeyEvent.VK_A)
        assertEquals(1, highlighters(editor).size)
        settings.pressAnyKeyToRemoveTheHighlightingEffects = true
        release(editor, KeyEvent.VK_A)
        assertEquals(emptyList<Any>(), highlighters(editor))
    }
}
