/*
 * Action listener that ignores the event's contents and, on every call, asks the settings panel
 * passed in at construction to copy its info.
 */
package com.github.jalvirex.rainbow.brackets.settings

import java.awt.event.ActionEvent

internal class CopySettingsAction(private val panel: SettingsRootPanel) : (ActionEvent) -> Unit {

    private fun ActionEvent.copySettings() {
        panel.copyInfo()
    }

    override fun invoke(event: ActionEvent) {
        event.copySettings()
    }
}
