// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.lang.xml

import com.intellij.lang.Language

/** XML; languages built on it (HTML and the like) are made as XMLLanguage too. */
open class XMLLanguage(id: String, baseLanguage: Language? = null) : Language(id, baseLanguage) {
    companion object {
        @JvmField
        val INSTANCE = XMLLanguage("XML")
    }
}
