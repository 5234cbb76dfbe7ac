// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

import java.awt.FlowLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

/** The banner shown above an editor: a text with an icon, then links. */
open class EditorNotificationPanel : JPanel(FlowLayout(FlowLayout.LEFT)) {
    private val label = JLabel()

    init {
        add(label)
    }

    fun text(text: String): EditorNotificationPanel {
        label.text = text
        return this
    }

    fun icon(icon: Icon): EditorNotificationPanel {
        label.icon = icon
        return this
    }

    /** Adds a link to the panel that runs [action] when clicked. */
    fun createActionLabel(text: String, action: () -> Unit): HyperlinkLabel {
        val link = HyperlinkLabel(text)
        link.addActionListener { action() }
        add(link)
        return link
    }
}
