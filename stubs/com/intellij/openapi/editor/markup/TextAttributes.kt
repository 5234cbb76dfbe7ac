// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.editor.markup

import java.awt.Color
import java.awt.Font

class TextAttributes(
    var foregroundColor: Color? = null,
    var backgroundColor: Color? = null,
    var effectColor: Color? = null,
    var effectType: EffectType? = null,
    var fontType: Int = Font.PLAIN
)

enum class EffectType { BOXED }

/** A highlighted range of an editor. */
class RangeHighlighter(val startOffset: Int, val endOffset: Int, val textAttributes: TextAttributes?)
