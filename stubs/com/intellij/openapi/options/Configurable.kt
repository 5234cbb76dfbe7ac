// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.options

import javax.swing.JComponent

/** A page of the host's settings dialog. */
interface Configurable {
    fun getDisplayName(): String

    fun createComponent(): JComponent?

    fun isModified(): Boolean

    fun apply()

    fun reset()

    fun disposeUIResources()

    /** A page that decides itself whether it belongs to the project or the application. */
    interface VariableProjectAppLevel {
        fun isProjectLevel(): Boolean
    }
}
