// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.ui

import javax.swing.BoxLayout
import javax.swing.JPanel

/** The panel the UI DSL builds: it keeps the bindings between its components and the settings. */
open class DialogPanel : JPanel() {
    internal class Binding(val isModified: () -> Boolean, val apply: () -> Unit, val reset: () -> Unit)

    internal val bindings = mutableListOf<Binding>()

    init {
        layout = BoxLayout(this, BoxLayout.Y_AXIS)
    }

    /** True when a bound component no longer shows what its getter returns. */
    fun isModified(): Boolean = bindings.any { it.isModified() }

    /** Hands each changed component value to its setter. */
    fun apply() {
        bindings.filter { it.isModified() }.forEach { it.apply() }
    }

    /** Puts each getter value back into its component. */
    fun reset() {
        bindings.forEach { it.reset() }
    }
}
