/*
 * Works as a row builder: passing a Row to it adds the install button to that row, so it fits any
 * (Row) -> Unit slot.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.plus

internal object InstallButtonRow : (Row) -> Unit {

    /**
     * Adds a centred, bottom-aligned button that runs InstallAction on each click.
     */
    private fun Row.addInstallButton() {
        // The label is fixed English text, not a MessageBundle key, so it stays untranslated.
        button("Install JetBrains Marketplace Licensing plugin", InstallAction)
            .align(AlignX.CENTER + AlignY.BOTTOM)
    }

    override fun invoke(row: Row) {
        with(row) { addInstallButton() }
    }
}
