package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.ide.ui.search.SearchableOptionProcessor
import com.intellij.openapi.options.Configurable
import javax.swing.AbstractButton
import javax.swing.JLabel
import javax.swing.text.JTextComponent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SearchAndRootCodeTest {
    @Test
    fun `every searchable label is registered under the id of a page that shows it`() {
        val xml = javaClass.getResource("/META-INF/plugin.xml")!!.readText()
        val pages = Regex("""<applicationConfigurable id="([^"]+)"[^>]*instance="([^"]+)"""").findAll(xml)
            .associate { it.groupValues[1] to it.groupValues[2] }
        val processor = SearchableOptionProcessor()
        RainbowSearchableOptions().processOptions(processor)
        assertTrue(processor.options.keys.containsAll(pages.keys))
        for ((id, labels) in processor.options) {
            // The indent page's labels describe its controls rather than quote them.
            if (id == "preferences.rainbow.brackets.indent" || id !in pages) continue
            val ui = (Class.forName(pages[id]).getDeclaredConstructor().newInstance() as Configurable).createComponent()!!
            val shown = ui.all<AbstractButton>().map { it.text } + ui.all<JLabel>().map { it.text } +
                ui.all<JTextComponent>().map { it.plainText() }
            labels.forEach { label -> assertTrue(label in shown, "'$label' is not on page $id") }
        }
    }

    @Test
    fun `support code is the padded six-bit LZW code of its text`() {
        // Reached in a flagged run only (see FlaggedRunTest); its other padding branches need a
        // text of another length, so the two short cases call the page's encoder directly.
        val encode = SettingsRootPanel::class.java.getDeclaredMethod("encodePadded", String::class.java)
            .apply { isAccessible = true }
        val panel = SettingsRootPanel()
        // "a": literal (2 zero bits + 97 LSB first), end code 2 in 3 bits, then flush: 3 chars, one "=".
        assertEquals("IZA=", encode.invoke(panel, "a"))
        // "": end code 2 in 2 bits and flush: 1 char, "===".
        assertEquals("Q===", encode.invoke(panel, ""))
    }
}
