// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.ide

import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.datatransfer.Transferable

/** The clipboard: keeps the last contents, and hands them to the system clipboard when there is a display. */
class CopyPasteManager private constructor() {
    @Volatile
    private var contents: Transferable? = null

    fun setContents(content: Transferable) {
        contents = content
        if (GraphicsEnvironment.isHeadless()) return
        try {
            Toolkit.getDefaultToolkit().systemClipboard.setContents(content, null)
        } catch (_: IllegalStateException) {
            // The system clipboard is busy; the contents stay kept here.
        }
    }

    fun getContents(): Transferable? = contents

    companion object {
        private val instance = CopyPasteManager()

        @JvmStatic
        fun getInstance(): CopyPasteManager = instance
    }
}
