// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.codeHighlighting

import com.intellij.lang.Language
import com.intellij.openapi.editor.colors.EditorColorsScheme
import java.awt.Color

/** The host's rainbow (semantic) highlighting: its switch per scheme and language, and its colours. */
object RainbowHighlighter {
    /** The colours names are given, in turn by the hash of name and context. */
    @JvmField
    val RAINBOW_COLORS = listOf(0x9B3B6A, 0x4C7A3E, 0x2A6FA8, 0xA8620A, 0x6D4CA0).map(::Color)

    private val enabled = java.util.concurrent.ConcurrentHashMap<Pair<EditorColorsScheme, String>, Boolean>()

    /** Switches rainbow highlighting for the language, or for all languages when [language] is null. */
    @JvmStatic
    fun setRainbowEnabled(scheme: EditorColorsScheme, language: Language?, isEnabled: Boolean) {
        enabled[scheme to (language?.id ?: "")] = isEnabled
    }

    /** The switch as last set, or null when never set. */
    @JvmStatic
    fun isRainbowEnabled(scheme: EditorColorsScheme, language: Language?): Boolean? = enabled[scheme to (language?.id ?: "")]
}
