/*
 * Adds a comment to a row, centered and aligned to the bottom, that tells where the IDE language
 * is changed; the text is a fixed English string, not a bundle message.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus

object LanguageCommentRow : (Row) -> Unit {
    override fun invoke(row: Row) {
        row.comment("Want to switch language? Go to Settings > Appearance & Behavior > System Settings > Language and Region > Language").
        align(AlignX.CENTER + AlignY.BOTTOM)
    }
}
