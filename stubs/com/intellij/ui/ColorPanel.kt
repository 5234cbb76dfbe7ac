// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

import com.intellij.openapi.application.ApplicationManager
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.GraphicsEnvironment
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JColorChooser

/**
 * A colour swatch. Setting [selectedColor] in code tells no one; a colour the user picks
 * (a click opens the chooser) is set and then told to the action listeners.
 */
class ColorPanel : JButton() {
    private val listeners = mutableListOf<ActionListener>()

    var selectedColor: Color? = null
        set(value) {
            field = value
            repaint()
        }

    init {
        icon = object : Icon {
            override fun getIconWidth(): Int = 28

            override fun getIconHeight(): Int = 12

            override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
                g.color = selectedColor ?: return
                g.fillRect(x, y, iconWidth, iconHeight)
            }
        }
        super.addActionListener {
            if (GraphicsEnvironment.isHeadless() || ApplicationManager.getApplication().isHeadlessEnvironment) return@addActionListener
            JColorChooser.showDialog(this, null, selectedColor)?.let { colorChosen(it) }
        }
    }

    override fun addActionListener(l: ActionListener) {
        listeners += l
    }

    /** What a pick in the chooser does: the colour becomes the selection, then listeners run. */
    fun colorChosen(color: Color) {
        selectedColor = color
        val event = ActionEvent(this, ActionEvent.ACTION_PERFORMED, "colorChosen")
        listeners.toList().forEach { it.actionPerformed(event) }
    }
}
