package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus

internal class CopyButtonRow(private val panel: SettingsRootPanel) : (Row) -> Unit {

    private fun Row.addCopyButton() {
        // The button is handed to the panel as copyButton, and its clicks copy settings
        // info for that same panel.
        panel.copyButton =
            button(MessageBundle.message("settings.root.copy"), CopySettingsAction(panel))
                .align(AlignX.CENTER + AlignY.BOTTOM)
                .component
    }

    override fun invoke(row: Row) {
        with(row) { addCopyButton() }
    }
}
