// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import java.awt.Dimension
import java.awt.LayoutManager
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JPanel

/** Builds a settings panel from rows; bound components start from their getters. */
fun panel(init: Panel.() -> Unit): DialogPanel {
    val dialog = DialogPanel()
    Panel(dialog, dialog).init()
    return dialog
}

/** A column of rows. */
class Panel internal constructor(internal val dialog: DialogPanel, internal val container: JPanel) {
    fun row(label: String? = null, init: Row.() -> Unit): Row {
        val row = Row(dialog, label)
        container.add(row.component)
        row.init()
        return row
    }

    /** A titled group; its rows are indented unless [indent] is false. */
    fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): Row {
        val row = Row(dialog, null)
        container.add(row.component)
        val box = column()
        box.border = BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(title),
            BorderFactory.createEmptyBorder(0, if (indent) INDENT else 0, 0, 0),
        )
        row.component.add(box)
        Panel(dialog, box).init()
        return row
    }

    fun indent(init: Panel.() -> Unit): RowsRange {
        val box = column()
        box.border = BorderFactory.createEmptyBorder(0, INDENT, 0, 0)
        container.add(box)
        Panel(dialog, box).init()
        return RowsRange(box)
    }

    fun panel(init: Panel.() -> Unit): Panel {
        val box = column()
        container.add(box)
        return Panel(dialog, box).apply(init)
    }
}

/** Rows made together, shown and enabled together. */
class RowsRange internal constructor(private val component: JPanel) {
    fun enabledIf(predicate: com.intellij.ui.layout.ComponentPredicate): RowsRange {
        setEnabledDeep(component, predicate())
        predicate.addListener { setEnabledDeep(component, it) }
        return this
    }
}

internal const val INDENT = 20

/** A panel that takes the full width but only its own height. */
internal class Strip(layout: LayoutManager? = null) : JPanel(layout) {
    init {
        alignmentX = LEFT_ALIGNMENT
    }

    override fun getMaximumSize(): Dimension = Dimension(Int.MAX_VALUE, preferredSize.height)
}

internal fun column(): Strip = Strip().also { it.layout = BoxLayout(it, BoxLayout.Y_AXIS) }

internal fun setEnabledDeep(component: java.awt.Component, enabled: Boolean) {
    component.isEnabled = enabled
    if (component is java.awt.Container) component.components.forEach { setEnabledDeep(it, enabled) }
}
