// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.JComponent

/** The project's editor banners; the stand-in only counts the update requests. */
class EditorNotifications private constructor() {
    var updateCount: Int = 0
        private set

    fun updateAllNotifications() {
        updateCount++
    }

    /** Makes the banner for a file's editor, or null for none. */
    abstract class Provider<T : JComponent> {
        abstract fun getKey(): Key<T>

        abstract fun createNotificationPanel(file: VirtualFile, editor: FileEditor, project: Project): T?
    }

    companion object {
        private val KEY = Key.create<EditorNotifications>("EditorNotifications")

        @JvmStatic
        fun getInstance(project: Project): EditorNotifications = synchronized(project) {
            KEY.get(project) ?: EditorNotifications().also { KEY.set(project, it) }
        }
    }
}
