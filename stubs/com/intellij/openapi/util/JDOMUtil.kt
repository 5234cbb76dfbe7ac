// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.util

import org.jdom.Element

object JDOMUtil {
    /** The element as indented XML text, lines joined by [lineSeparator]. */
    @JvmStatic
    fun writeElement(element: Element, lineSeparator: String): String {
        val lines = mutableListOf<String>()
        write(element, "", lines)
        return lines.joinToString(lineSeparator)
    }

    private fun write(element: Element, indent: String, lines: MutableList<String>) {
        val start = indent + "<" + element.name +
            element.attributes.entries.joinToString("") { (name, value) -> " $name=\"${escape(value)}\"" }
        // Text content of the element is left out in this stub; JDOMUtil writes the text between
        // the tags as well.
        val children = element.getChildren()
        if (children.isEmpty()) {
            lines += "$start />"
            return
        }
        lines += "$start>"
        children.forEach { write(it, "$indent  ", lines) }
        lines += "$indent</${element.name}>"
    }

    private fun escape(text: String): String = buildString {
        for (c in text) {
            when (c) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\n' -> append("&#10;")
                '\r' -> append("&#13;")
                '\t' -> append("&#9;")
                else -> append(c)
            }
        }
    }
}
