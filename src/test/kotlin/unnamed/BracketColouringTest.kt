/*
 * Runs RainbowBracketVisitor, and then KotlinArrowAnnotator, over small hand-built PSI trees
 * through the highlight helper, and compares the resulting (start, end, colour) triples with
 * expected offsets. Each test flips RainbowSettings switches between runs and builds a new tree
 * for each run, and tearDown restores the defaults.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.RainbowHighlighter.getRainbowColor
import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.lang.annotation.AnnotationHolder
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BracketColouringTest {
    private val settings = RainbowSettings.settings

    @AfterEach
    fun tearDown() = resetSettings()

    @Test
    fun `bracket pairs take the colour of their level, the round toggle off leaves parentheses plain`() {
        // Using LambdaPsi's offsets, the braces at 8 and 25 are level 0 and the parentheses at 21
        // and 23 inside them are level 1; each bracket gets a one-character range.
        val braces = listOf(Triple(8, 9, getRainbowColor(0)), Triple(25, 26, getRainbowColor(0)))
        val parens = listOf(Triple(21, 22, getRainbowColor(1)), Triple(23, 24, getRainbowColor(1)))
        // The full run is compared as sets, so the order the infos are added in does not matter.
        assertEquals((braces + parens).toSet(), highlight(LambdaPsi().file).ranges().toSet())

        settings.isEnableRainbowRoundBrackets = false
        assertEquals(braces, highlight(LambdaPsi().file).ranges())
    }

    @Test
    fun `the Kotlin arrow takes its lambda's bracket colour, none without one`() {
        fun arrowAnnotations(psi: LambdaPsi) = AnnotationHolder().also { h ->
            psi.file.walk().forEach { KotlinArrowAnnotator().annotate(it, h) }
        }.annotations.map { Triple(it.range.startOffset, it.range.endOffset, it.textAttributes?.defaultAttributes?.foregroundColor) }

        val psi = LambdaPsi()
        highlight(psi.file)
        // The arrow, spanning 12 to 14, gets the level-0 colour of its enclosing brace pair.
        assertEquals(listOf(Triple(12, 14, getRainbowColor(0))), arrowAnnotations(psi))

        settings.isEnableRainbowSquigglyBrackets = false
        val plain = LambdaPsi()
        highlight(plain.file)
        // With curly brackets off, the braces are not coloured and the arrow gets no annotation.
        assertEquals(emptyList<Any>(), arrowAnnotations(plain))
    }

    @Test
    fun `each bracket kind is coloured while its own toggle is on`() {
        // The file text is `(a)[b]{c}<d>`, so the opening brackets sit at 0, 3, 6 and 9 and the
        // closing ones at 2, 5, 8 and 11.
        fun coloured() = highlight(psiFile(kotlinLanguage, "a.kt",
            node(pair("(", leaf("a")), pair("[", leaf("b")), pair("{", leaf("c")), pair("<", leaf("d"))))
        ).ranges().map { it.first }
        assertEquals(listOf(0, 2, 3, 5, 6, 8, 9, 11), coloured())
        settings.isEnableRainbowRoundBrackets = false
        // Turning one kind off drops only its two offsets; here round brackets lose 0 and 2.
        assertEquals(listOf(3, 5, 6, 8, 9, 11), coloured())
        resetSettings(); settings.isEnableRainbowSquareBrackets = false
        assertEquals(listOf(0, 2, 6, 8, 9, 11), coloured())
        resetSettings(); settings.isEnableRainbowSquigglyBrackets = false
        assertEquals(listOf(0, 2, 3, 5, 9, 11), coloured())
        resetSettings(); settings.isEnableRainbowAngleBrackets = false
        assertEquals(listOf(0, 2, 3, 5, 6, 8), coloured())
    }

    @Test
    fun `brackets without content and the first level are skipped only when asked, levels count enclosing pairs`() {
        // `()( )(a(b))`
        fun coloured() = highlight(psiFile(kotlinLanguage, "a.kt",
            node(pair("("), pair("(", ws()), pair("(", leaf("a"), pair("(", leaf("b")))))
        ).ranges().map { it.first to it.third }
        val c0 = getRainbowColor(0)
        val c1 = getRainbowColor(1)
        // The empty pair is at 0 and 1, the pair holding only whitespace at 2 and 4, the outer
        // pair at 5 and 10, and the inner pair, one level deeper, at 7 and 9; each pair's infos
        // follow one another, outer before inner.
        assertEquals(listOf(0 to c0, 1 to c0, 2 to c0, 4 to c0, 5 to c0, 10 to c0, 7 to c1, 9 to c1), coloured())
        settings.doNOTRainbowifyBracketsWithoutContent = true
        // Both the empty pair and the whitespace-only pair count as without content.
        assertEquals(listOf(5 to c0, 10 to c0, 7 to c1, 9 to c1), coloured())
        settings.doNOTRainbowifyBracketsWithoutContent = false
        settings.doNOTRainbowifyTheFirstLevel = true
        // Skipping the first level leaves only the nested pair, which keeps its level-1 colour.
        assertEquals(listOf(7 to c1, 9 to c1), coloured())
    }

    @Test
    fun `stop list - plug-in off, big files, listed languages by name or extension`() {
        fun suitable(name: String = "a.kt", text: String = "(a)") =
            RainbowBracketVisitor().suitableForFile(psiFile(kotlinLanguage, name, leaf(text)))
        // A one-line Kotlin file is suitable under the default settings, and no file is suitable
        // while the plug-in is off.
        assertEquals(true, suitable())
        settings.isRainbowEnabled = false
        assertEquals(false, suitable())
        resetSettings()

        // With a threshold of 2, two lines pass and three lines fail; turning
        // doNOTRainbowifyBigFiles off stops the threshold from applying.
        settings.bigFilesLinesThreshold = 2
        assertEquals(true, suitable(text = "a\nb"))
        assertEquals(false, suitable(text = "a\nb\nc"))
        settings.doNOTRainbowifyBigFiles = false
        assertEquals(true, suitable(text = "a\nb\nc"))

        // Blacklist entries match the language id regardless of case and ignore spaces around
        // commas; "kt" matches the file extension, so a .kts file is still suitable.
        settings.languageBlacklist = "xml, KOTLIN"
        assertEquals(false, suitable())
        settings.languageBlacklist = "xml , kt"
        assertEquals(false, suitable())
        assertEquals(true, suitable(name = "a.kts"))
    }
}
