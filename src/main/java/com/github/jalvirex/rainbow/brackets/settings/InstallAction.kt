/*
 * Action listener that ignores the event's contents and starts the marketplace install on every
 * call.
 */
package com.github.jalvirex.rainbow.brackets.settings

import unnamed.MarketplaceSupport
import java.awt.event.ActionEvent

internal object InstallAction : (ActionEvent) -> Unit {

    private fun ActionEvent.runInstall() {
        MarketplaceSupport.install()
    }

    override fun invoke(event: ActionEvent) {
        event.runInstall()
    }
}
