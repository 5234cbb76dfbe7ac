// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui.layout

import javax.swing.AbstractButton

/** A condition on components that tells its listeners when it changes. */
abstract class ComponentPredicate : () -> Boolean {
    abstract fun addListener(listener: (Boolean) -> Unit)

    companion object {
        /** A condition that never changes. */
        fun fromValue(value: Boolean): ComponentPredicate = object : ComponentPredicate() {
            override fun invoke(): Boolean = value

            override fun addListener(listener: (Boolean) -> Unit) {}
        }
    }
}

/** Follows the button's selected state live. */
val AbstractButton.selected: ComponentPredicate
    get() {
        val button = this
        return object : ComponentPredicate() {
            override fun invoke(): Boolean = button.isSelected

            override fun addListener(listener: (Boolean) -> Unit) {
                button.addItemListener { listener(button.isSelected) }
            }
        }
    }

infix fun ComponentPredicate.and(other: ComponentPredicate): ComponentPredicate {
    val first = this
    return object : ComponentPredicate() {
        override fun invoke(): Boolean = first() && other()

        override fun addListener(listener: (Boolean) -> Unit) {
            first.addListener { listener(invoke()) }
            other.addListener { listener(invoke()) }
        }
    }
}
