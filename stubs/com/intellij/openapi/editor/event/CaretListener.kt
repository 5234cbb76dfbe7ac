// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.editor.event

import com.intellij.openapi.editor.Editor

class CaretEvent(val editor: Editor)

interface CaretListener {
    fun caretPositionChanged(event: CaretEvent) {}
}
