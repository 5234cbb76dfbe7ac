/*
 * Tests three things in a headless run. The welcome page must take its theme from the global
 * scheme's background. PremiumDialog must place its notice above the features table.
 * FeatureNoticeRunnable must open the dialog only while FeatureFlags is not dismissed. Two tests
 * change shared state, the scheme background and the dismissed flag, and put it back in finally
 * blocks so later tests start from defaults.
 */
package com.github.jalvirex.rainbow.brackets

import com.github.jalvirex.rainbow.brackets.settings.RootConfigurable
import com.github.jalvirex.rainbow.brackets.settings.all
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.ui.DialogWrapper
import java.awt.Color
import javax.swing.JEditorPane
import javax.swing.JScrollPane
import javax.swing.event.HyperlinkEvent
import org.junit.jupiter.api.Assertions.assertDoesNotThrow
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import unnamed.FeatureFlags
import unnamed.FeatureNoticeRunnable
import unnamed.LocalizedStrings
import unnamed.PremiumDialog

class WelcomeAndDialogsTest {
    @Test
    fun `welcome page follows the editor theme and the welcome text`() {
        val scheme = EditorColorsManager.getInstance().globalScheme
        try {
            // A white background is expected to give the light page and 0x1E1F22 the dark one.
            scheme.defaultBackground = Color.WHITE
            val light = buildPageHtml()
            assertTrue(light.contains("data-color-mode=\"light\"") && light.contains(LocalizedStrings.getLightThemeCss()))
            assertTrue(light.contains("Thanks for using Rainbow Brackets") && light.contains(getFeaturesTableHtml()))
            assertFalse(light.contains(LocalizedStrings.discountNoticeText)) // CN banner: licensed users only

            scheme.defaultBackground = Color(0x1E1F22)
            val dark = buildPageHtml()
            assertTrue(dark.contains("data-color-mode=\"dark\"") && dark.contains(LocalizedStrings.getDarkThemeCss()))
            assertFalse(dark.contains(LocalizedStrings.getLightThemeCss()))

            // A custom welcome text is expected to replace the default greeting while the page
            // keeps its wrapper.
            setWelcomeHtml("<p>welcome-probe</p>")
            val custom = buildPageHtml()
            assertTrue(custom.contains("<p>welcome-probe</p>") && !custom.contains("Thanks for using"))
        } finally {
            // Reset whatever the outcome, since the global scheme is shared with every other test.
            scheme.defaultBackground = Color.WHITE
        }
    }

    @Test
    fun `premium dialog shows the features matrix, the paid-features link opens it`() {
        val dialog = PremiumDialog(null)
        // The center panel is the scroll pane that createCenterPanel wraps round the HTML pane.
        val pane = ((dialog.centerPanel as JScrollPane).viewport.view as JEditorPane)
        assertTrue(pane.text.contains("<table") && pane.text.contains("Language-Specific Features"))
        assertFalse(dialog.showAndGet()) // headless: not confirmed, so no browser
        // The show is counted even though the headless dialog returns false.
        assertEquals(1, dialog.showCount)

        // Any other link goes to the desktop browser, which a headless run has not (it throws).
        val info = RootConfigurable().createComponent().all<JEditorPane>().single { it.text.contains("paid-features") }
        // The event carries only a description and no URL, so it passes only if this link is
        // handled in place rather than by the browser.
        assertDoesNotThrow { info.fireHyperlinkUpdate(HyperlinkEvent(info, HyperlinkEvent.EventType.ACTIVATED, null, "paid-features")) }
    }

    @Test
    fun `a refused setting's notice shows the premium dialog automatically only once`() {
        // Starts from not-dismissed so the first notice below is the automatic one.
        FeatureFlags.setDismissed(false)
        try {
            FeatureNoticeRunnable("'Highlight current scope' is a premium feature.").run()
            assertTrue(FeatureFlags.isDismissed())
            val shown = DialogWrapper.lastShown!!
            val pane = (shown.centerPanel as JScrollPane).viewport.view as JEditorPane
            // indexOf gives -1 for a missing text, so the range check requires the notice to be
            // present and to come before the table.
            assertTrue(pane.text.indexOf("'Highlight current scope' is a premium feature.") in 0 until pane.text.indexOf("<table"))
            FeatureNoticeRunnable("again").run()
            // The second notice finds the flag already set and opens nothing, so the last shown
            // dialog is still the first one.
            assertTrue(DialogWrapper.lastShown === shown)
        } finally {
            FeatureFlags.setDismissed(false)
        }
    }
}
