// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile

/** Makes the banner for a file's editor, or null for none. */
interface EditorNotificationProvider {
    fun getKey(): Key<EditorNotificationPanel>

    fun createNotificationPanel(file: VirtualFile, editor: FileEditor, project: Project): EditorNotificationPanel?
}
