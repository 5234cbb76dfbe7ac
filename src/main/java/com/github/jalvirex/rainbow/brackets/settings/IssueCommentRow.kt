/*
 * Adds a comment to a row, centered and aligned to the bottom, holding a hyperlink whose text
 * comes from the message bundle key settings.root.issue.feature.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle.message
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus

object IssueCommentRow : (Row) -> Unit {
    override fun invoke(row: Row) {
        row.comment("""<a href="https://tracker.example/issues">${message("settings.root.issue.feature")}</a>""").align(AlignX.CENTER + AlignY.BOTTOM)
    }
}
