// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color

/** A colour key: a name and the attributes it has unless a scheme sets others. */
class TextAttributesKey private constructor(val externalName: String, val defaultAttributes: TextAttributes?) {
    override fun toString(): String = externalName

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createTextAttributesKey(externalName: String, defaultAttributes: TextAttributes? = null): TextAttributesKey =
            TextAttributesKey(externalName, defaultAttributes)

        @JvmStatic
        fun createTempTextAttributesKey(externalName: String, defaultAttributes: TextAttributes?): TextAttributesKey =
            TextAttributesKey(externalName, defaultAttributes)
    }
}

class EditorColorsScheme(val name: String, var defaultBackground: Color = Color.WHITE)

class EditorColorsManager private constructor() {
    /** The scheme in use; a caller may switch it. */
    var globalScheme = EditorColorsScheme("Default")

    /** True when the scheme's background is dark. */
    val isDarkEditor: Boolean
        get() = globalScheme.defaultBackground.let { it.red * 299 + it.green * 587 + it.blue * 114 } < 128_000

    companion object {
        private val instance = EditorColorsManager()

        @JvmStatic
        fun getInstance(): EditorColorsManager = instance
    }
}
