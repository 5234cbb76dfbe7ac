// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

/** The project's editor banners; the stand-in only counts the update requests. */
class EditorNotifications private constructor() {
    var updateCount: Int = 0
        private set

    fun updateAllNotifications() {
        updateCount++
    }

    companion object {
        private val KEY = Key.create<EditorNotifications>("EditorNotifications")

        @JvmStatic
        fun getInstance(project: Project): EditorNotifications = synchronized(project) {
            KEY.get(project) ?: EditorNotifications().also { KEY.set(project, it) }
        }
    }
}
