// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

import java.awt.Color

/** A colour of the host's palette. */
class JBColor(color: Color) : Color(color.rgb, true) {
    companion object {
        @JvmField
        val GREEN: Color = JBColor(Color(0x59A869))
    }
}
