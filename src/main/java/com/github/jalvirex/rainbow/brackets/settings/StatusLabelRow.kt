/*
 * Adds a centered, bottom-aligned label to a settings row and gives it to the settings panel as
 * statusLabel.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus

internal class StatusLabelRow(private val panel: SettingsRootPanel) : (Row) -> Unit {

    private fun Row.addStatusLabel() {
        // The label starts hidden and with empty text, so it shows nothing until other code
        // changes it through the panel.
        panel.statusLabel =
            label("").visible(false)
                .align(AlignX.CENTER + AlignY.BOTTOM)
                .component
    }

    override fun invoke(row: Row) {
        with(row) { addStatusLabel() }
    }
}
