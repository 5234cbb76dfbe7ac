/*
 * Adds a centered, bottom-aligned comment to a settings row, holding a single link whose text is
 * the bundled lifetime message.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus

internal object LifetimeCommentRow : (Row) -> Unit {

    private fun Row.addLifetimeComment() {
        // The message is looked up from the bundle each time the row is built, and the anchor
        // markup is rendered as a link.
        comment(
            "<a href=\"https://donate.example/e/303043\">${MessageBundle.message("settings.root.life.time")}</a>",
        ).align(AlignX.CENTER + AlignY.BOTTOM)
    }

    override fun invoke(row: Row) {
        with(row) { addLifetimeComment() }
    }
}
