package com.github.jalvirex.rainbow.brackets.settings

import javax.swing.JEditorPane
import javax.swing.JSlider
import javax.swing.SwingUtilities
import kotlin.system.exitProcess
import unnamed.FeatureFlags
import unnamed.LicenseGate2
import unnamed.SessionState

/** Run by FlaggedRunTest in a JVM started with a flagged argument: changes the scope page, prints the outcome. */
fun main() {
    val state = LicenseGate2.current()
    println("state=${state.javaClass.simpleName} key=${state.messageKey} ready=${SessionState.isReady()}")
    SwingUtilities.invokeAndWait {
        val page = ScopeConfigurable()
        val ui = page.createComponent()
        ui.option("Highlight").doClick()
        ui.all<JSlider>().first().value = 35
        page.apply()
        val s = RainbowSettings.settings
        println("stored=${s.highlightCurrentBlockOptions} strength=${s.scopeHighlightStrength}")
        val info = RootConfigurable().createComponent().all<JEditorPane>().single { it.text.contains("License status") }
        println("status=" + info.plainText())
    }
    SwingUtilities.invokeAndWait {} // the queued notices run
    println("noticeShown=${FeatureFlags.isDismissed()}")
    exitProcess(0)
}
