// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

import java.awt.Color
import java.awt.Cursor
import java.awt.Desktop
import java.net.URI
import javax.swing.JButton

/** A link: a flat button drawn as link text; a click (or doClick) runs its action listeners. */
open class HyperlinkLabel(text: String = "") : JButton(text) {
    init {
        isBorderPainted = false
        isContentAreaFilled = false
        isFocusPainted = false
        foreground = Color(0x2470B3)
        cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    }
}

/** Opens the address in the system browser when there is one. */
internal fun browse(url: String) {
    if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) return
    try {
        Desktop.getDesktop().browse(URI(url))
    } catch (_: Exception) {
    }
}
