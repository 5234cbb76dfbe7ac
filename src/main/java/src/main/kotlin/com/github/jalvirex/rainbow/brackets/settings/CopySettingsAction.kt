package com.github.jalvirex.rainbow.brackets.settings

import java.awt.event.ActionEvent

private class CopySettingsAction(private val panel: SettingsRootPanel) : (ActionEvent) -> Unit {

    /**
     * The event is ignored, so the copy always acts on the panel given at construction.
     */
    private fun ActionEvent.copySettings() {
        SettingsRootPanel.copySettingsInfo(panel)
    }

    override fun invoke(p1: ActionEvent) {
        p1.copySettings()
    }
}
