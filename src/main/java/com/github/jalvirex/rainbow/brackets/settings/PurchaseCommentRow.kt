/*
 * Adds a centered, bottom-aligned comment to a settings row, holding one link to the pricing page
 * with bundled purchase text.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus

internal object PurchaseCommentRow : (Row) -> Unit {
    /** The pricing page, also opened by the premium dialog's OK. */
    const val PRICING_URL = "https://plugins.example/pricing#tabs"

    private fun Row.addPurchaseComment() {
        // The pricing address is inserted into the anchor through a string template, so the link
        // and the constant stay the same.
        comment(
            "<a href=\"$PRICING_URL\">${MessageBundle.message("settings.root.purchase")}</a>",
        ).align(AlignX.CENTER + AlignY.BOTTOM)
    }

    override fun invoke(row: Row) {
        with(row) { addPurchaseComment() }
    }
}
