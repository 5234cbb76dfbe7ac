// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.options

/** A settings page the settings search can point at by its id. */
interface SearchableConfigurable : Configurable {
    fun getId(): String
}
