/*
 * Adds a centered, bottom-aligned comment to a settings row, holding one link whose text is the
 * localized discount notice.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus
import unnamed.LocalizedStrings

internal object DiscountNoticeRow : (Row) -> Unit {

    private fun Row.addDiscountNotice() {
        // The comment text is HTML, so the anchor is shown as a clickable link.
        comment(
            "<a href=\"https://docs.example/doc/discount\">${LocalizedStrings.discountNoticeText}</a>",
        ).align(AlignX.CENTER + AlignY.BOTTOM)
    }

    override fun invoke(row: Row) {
        with(row) { addDiscountNotice() }
    }
}
