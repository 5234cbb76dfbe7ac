// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui.dsl.builder

import java.awt.FlowLayout
import javax.swing.ButtonGroup
import javax.swing.JPanel
import javax.swing.JToggleButton

/** A row of toggle buttons of which one is selected. */
class SegmentedButton<T> internal constructor(items: Collection<T>, renderer: ItemPresentation.(T) -> Unit) {
    /** How an item shows on its button. */
    class ItemPresentation {
        var text: String? = null
    }

    internal val component = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0))
    private val group = ButtonGroup()
    private val buttons = items.associateWith { item ->
        JToggleButton(ItemPresentation().apply { renderer(item) }.text).also { button ->
            button.addActionListener { selectedItem = item }
            group.add(button)
            component.add(button)
        }
    }
    private val listeners = mutableListOf<(T) -> Unit>()

    /** Setting it, by a click or in code, tells the listeners when it changes. */
    var selectedItem: T? = null
        set(value) {
            val changed = field != value
            field = value
            val button = value?.let { buttons[it] }
            if (button != null) button.isSelected = true else group.clearSelection()
            if (changed && value != null) listeners.forEach { it(value) }
        }

    fun whenItemSelected(listener: (T) -> Unit): SegmentedButton<T> {
        listeners += listener
        return this
    }
}
