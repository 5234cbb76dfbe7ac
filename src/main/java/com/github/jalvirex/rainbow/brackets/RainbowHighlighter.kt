package com.github.jalvirex.rainbow.brackets

import com.intellij.openapi.editor.colors.EditorColorsManager
import java.awt.Color

/** The rainbow colours by nesting level, for the editor's light or dark theme. */
object RainbowHighlighter {
    private val lightColors = listOf(0xE66A01, 0x1A7DC4, 0x2E9E44, 0x9C27B0, 0xC62828).map(::Color)
    private val darkColors = listOf(0xE6B422, 0xC70067, 0x00A960, 0xFC7482, 0x2C7FFF).map(::Color)

    @JvmStatic
    fun isDarkEditor(): Boolean = EditorColorsManager.getInstance().isDarkEditor

    fun getRainbowColor(level: Int): Color {
        val colors = if (isDarkEditor()) darkColors else lightColors
        return colors[level % colors.size]
    }
}
