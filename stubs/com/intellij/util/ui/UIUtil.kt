// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.util.ui

import java.awt.Component

object UIUtil {
    /** Wraps HTML text into one html document, dropping html tags already in it. */
    @JvmStatic
    fun toHtml(html: String): String =
        "<html><body>" + html.replace(Regex("</?html>", RegexOption.IGNORE_CASE), "") + "</body></html>"

    @JvmStatic
    fun isShowing(component: Component): Boolean = component.isShowing
}
