// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.util.ui

import javax.swing.text.html.HTMLEditorKit

class HTMLEditorKitBuilder {
    companion object {
        @JvmStatic
        fun simple(): HTMLEditorKit = HTMLEditorKit()
    }
}
