// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.extensions

import java.util.concurrent.ConcurrentHashMap

/** A plug-in's id; one instance per id string. */
class PluginId private constructor(val idString: String) {
    override fun toString(): String = idString

    companion object {
        private val ids = ConcurrentHashMap<String, PluginId>()

        @JvmStatic
        fun getId(idString: String): PluginId = ids.computeIfAbsent(idString, ::PluginId)
    }
}
