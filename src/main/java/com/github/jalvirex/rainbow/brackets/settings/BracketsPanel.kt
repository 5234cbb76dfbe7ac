/*
 * Builds the bracket part of a settings form. A master checkbox switches rainbow highlighting as a
 * whole, and four more checkboxes cover round, squiggly, square and angle brackets. Each checkbox
 * is bound to a property of RainbowSettings.settings. The master component is stored on the outer
 * SettingsRootPanel, and the other four rows are enabled only while it is selected.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle.message
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.layout.selected

internal class BracketsPanel(private val outer: SettingsRootPanel) : (Panel) -> Unit {
    override
    fun invoke(panel: Panel) {
        buildRows(panel)
    }

    private fun buildRows(panel: Panel) {
        panel.run {
            row {
                // This row must be built first, because its also block sets outer.checkBox, which
                // every later row reads for enabledIf.
                checkBox(message("settings.root.all"))
                    .bindSelected(RainbowSettings.settings::isRainbowEnabled)
                    .also { outer.checkBox = it.component }
            }
            row {
                // enabledIf follows the master box's selection as it changes, so toggling the
                // master enables or disables this row at once.
                checkBox(message("settings.root.round"))
                    .bindSelected(RainbowSettings.settings::isEnableRainbowRoundBrackets)
                    .enabledIf(outer.checkBox.selected)
            }
            row {
                checkBox(message("settings.root.squiggly"))
                    .bindSelected(RainbowSettings.settings::isEnableRainbowSquigglyBrackets)
                    .enabledIf(outer.checkBox.selected)
            }
            row {
                checkBox(message("settings.root.square"))
                    .bindSelected(RainbowSettings.settings::isEnableRainbowSquareBrackets)
                    .enabledIf(outer.checkBox.selected)
            }
            row {
                checkBox(message("settings.root.angle"))
                    .bindSelected(RainbowSettings.settings::isEnableRainbowAngleBrackets)
                    .enabledIf(outer.checkBox.selected)
            }
        }
    }
}
