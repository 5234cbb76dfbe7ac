/*
 * Puts a read-only HTML editor pane into a settings row and stores it on the settings panel as
 * infoPane. Activated hyperlinks in the pane go to the companion's openLink handler.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus
import com.intellij.util.ui.HTMLEditorKitBuilder
import unnamed.PremiumDialog
import java.awt.Desktop
import java.io.IOException
import java.net.URISyntaxException
import javax.swing.JEditorPane
import javax.swing.event.HyperlinkEvent

internal class DescriptionPane(private val panel: SettingsRootPanel) : (Row) -> Unit {

    private fun Row.addDescriptionPane() {
        val pane = JEditorPane()
        // The simple HTML kit makes text placed in the pane render as HTML, so anchors become
        // clickable.
        pane.editorKit = HTMLEditorKitBuilder.simple()
        pane.isEditable = false
        // Not opaque, so the row's background shows through behind the text.
        pane.isOpaque = false
        pane.addHyperlinkListener(::openLink)
        // The pane is centered and pinned to the bottom of its row, and the panel keeps the
        // component itself rather than the cell.
        panel.infoPane = cell(pane).align(AlignX.CENTER + AlignY.BOTTOM).component
    }

    override fun invoke(row: Row) {
        with(row) { addDescriptionPane() }
    }

    companion object {
        // The "paid-features" link opens the dialog; any other link goes to the browser
        private fun openLink(event: HyperlinkEvent?) {
            // Only clicks pass this check; hover events and a null event return here.
            if (event?.eventType != HyperlinkEvent.EventType.ACTIVATED) return
            // An IOException or URISyntaxException is swallowed, so a failed click has no visible
            // effect.
            try {
                if (event.description == "paid-features") {
                    PremiumDialog(null).show()
                } else {
                    Desktop.getDesktop().browse(event.url?.toURI())
                }
            } catch (_: IOException) {
            } catch (_: URISyntaxException) {
            }
        }
    }
}
