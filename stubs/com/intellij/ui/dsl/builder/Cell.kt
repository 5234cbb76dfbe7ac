// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.layout.ComponentPredicate
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractButton
import javax.swing.Box
import javax.swing.JComponent
import javax.swing.JSlider
import javax.swing.JToggleButton
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

/** A component placed in a row. */
class Cell<out T : JComponent> internal constructor(
    val component: T,
    private val row: Row,
    private val dialog: DialogPanel,
) {
    fun align(align: Align): Cell<T> {
        // Centring switches the whole row's flow, so every cell in the row moves. The real DSL
        // aligns only this cell within its grid slot. Any other alignment, including the vertical
        // part, is ignored here.
        if (align == AlignX.CENTER || (align is AlignXY && align.x == AlignX.CENTER)) {
            (row.component.layout as FlowLayout).alignment = FlowLayout.CENTER
        }
        return this
    }

    fun gap(rightGap: RightGap): Cell<T> {
        row.component.add(Box.createHorizontalStrut(rightGap.size))
        return this
    }

    fun comment(comment: String): Cell<T> {
        // The comment sits after the component in the same row, not below it as in the real DSL.
        row.component.add(commentPane(comment))
        return this
    }

    fun visible(isVisible: Boolean): Cell<T> {
        component.isVisible = isVisible
        return this
    }

    fun enabledIf(predicate: ComponentPredicate): Cell<T> {
        component.isEnabled = predicate()
        predicate.addListener { component.isEnabled = it }
        return this
    }

    /** Ties the component value to a setting: shown now, compared, applied and reset by the panel. */
    internal fun <V> bind(read: () -> V, write: (V) -> Unit, getter: () -> V, setter: (V) -> Unit): Cell<T> {
        dialog.bindings += DialogPanel.Binding({ read() != getter() }, { setter(read()) }, { write(getter()) })
        write(getter())
        return this
    }
}

fun <T : JToggleButton> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> =
    bindSelected(getter = { prop.get() }, setter = { prop.set(it) })

fun <T : JToggleButton> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> =
    bind({ component.isSelected }, { component.isSelected = it }, getter, setter)

fun Cell<JSlider>.bindValue(getter: () -> Int, setter: (Int) -> Unit): Cell<JSlider> =
    bind({ component.value }, { component.value = it }, getter, setter)

fun <T : JTextComponent> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> =
    bind({ component.text }, { component.text = it }, { prop.get() }, { prop.set(it) })

/** Text that is not a whole number counts as the getter's value: it is neither a change nor applied. */
fun <T : JTextComponent> Cell<T>.bindIntText(prop: KMutableProperty0<Int>): Cell<T> =
    bind({ component.text.trim().toIntOrNull() ?: prop.get() }, { component.text = it.toString() }, { prop.get() }, { prop.set(it) })

/** Shows the slider's value as its tooltip. */
fun Cell<JSlider>.showValueHint(): Cell<JSlider> {
    component.toolTipText = component.value.toString()
    component.addChangeListener { component.toolTipText = component.value.toString() }
    return this
}

fun <T : AbstractButton> Cell<T>.actionListener(actionListener: (event: ActionEvent, component: T) -> Unit): Cell<T> {
    component.addActionListener { actionListener(it, component) }
    return this
}
