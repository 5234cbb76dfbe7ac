/*
 * Drives each settings page the way a user would: it builds the page's Swing tree with
 * createComponent, finds controls by their visible text through the tree helpers, clicks or sets
 * them, then checks isModified, apply and reset against the shared RainbowSettings singleton.
 * apply is usually wrapped in editorRefreshes to prove that it repaints an open editor exactly
 * once. Every page reads and writes that one singleton, so restore puts the defaults back after
 * each test and stored values cannot leak into the next test. Many checks assume an unlicensed
 * run, where gated controls are disabled but still store what is set on them.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.codeHighlighting.RainbowHighlighter
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.ui.ColorPanel
import java.awt.Color
import java.awt.datatransfer.DataFlavor
import java.nio.file.Files
import java.util.Locale
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JSlider
import javax.swing.JTextField
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import unnamed.HighlightCaretListener

class SettingsPagesTest {
    /**
     * This is a getter, so each use reads the current RainbowSettings.settings rather than a copy
     * captured when the test instance was built.
     */
    private val settings get() = RainbowSettings.settings

    /**
     * Runs after every test, failing ones included, because the pages write straight into the
     * process-wide settings.
     */
    @AfterEach
    fun restore() = resetSettings()

    @Test
    fun `root page toggles follow the master toggle, apply stores and refreshes, reset restores`() {
        val page = RootConfigurable()
        val ui = page.createComponent()
        // button() uses single, so the test fails if the label is missing or appears more than
        // once on the page.
        val all = ui.button("Enable rainbow brackets")
        val subs = listOf("round", "squiggly", "square", "angle").map { ui.button("Enable rainbow $it brackets") }
        // Each per-kind toggle starts enabled, because the master toggle is on by default.
        assertTrue(subs.all { it.isEnabled })
        assertFalse(page.isModified())

        // Clicking the master toggle off disables the four sub toggles and marks the page
        // modified, before anything is stored.
        all.doClick()
        assertTrue(subs.none { it.isEnabled })
        assertTrue(page.isModified())
        // editorRefreshes counts dirty regions on one throwaway editor, so 1 means apply repaints
        // once: not zero times, and not once per changed field.
        assertEquals(1, editorRefreshes { page.apply() })
        assertFalse(settings.isRainbowEnabled)
        assertFalse(page.isModified())

        // The stored value is changed behind the page's back, so reset must pull it into the
        // controls, re-select the master toggle and re-enable the sub toggles.
        settings.isRainbowEnabled = true
        page.reset()
        assertTrue(all.isSelected && subs.all { it.isEnabled })

        // Unlicensed run: the not-found status (yellow) with the help and paid-features links.
        val info = ui.all<JEditorPane>().single { it.text.contains("paid-features") }
        // The colour is checked in the pane's HTML source, while the wording below is checked
        // through plainText, which drops markup and folds non-breaking spaces and whitespace runs
        // into single spaces.
        assertTrue(info.text.contains("color=\"yellow\""), info.text)
        assertEquals("Version 2025.3.3 License status: No license found Questions about the license status? " +
            "Check the paid features", info.plainText())
    }

    /**
     * A row counts as shown when the parent of the link pane holding href is visible; single fails
     * if no pane, or more than one pane, contains that href.
     */
    private fun rowShown(ui: java.awt.Component, href: String) =
        ui.all<JEditorPane>().single { it.text.contains(href) }.parent.isVisible

    @Test
    fun `root page payment rows follow the locale, the install row follows the licensing plug-in`() {
        // The default locale is process-wide, so it is saved here and put back in finally even
        // when an assertion fails.
        val before = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            // A new page is built for each locale, which shows that the rows are chosen when the
            // component is created.
            val ui = RootConfigurable().createComponent()
            // For the US locale, the pricing and donation rows are shown and the discount row is
            // hidden.
            assertTrue(rowShown(ui, "pricing") && rowShown(ui, "donate.example"))
            assertFalse(rowShown(ui, "discount"))
            assertTrue(ui.button("Install JetBrains Marketplace Licensing plugin").parent.isVisible)

            // For the China locale the choice is reversed: the discount row is shown and the other
            // two are hidden.
            Locale.setDefault(Locale.CHINA)
            val cn = RootConfigurable().createComponent()
            assertFalse(rowShown(cn, "pricing") || rowShown(cn, "donate.example"))
            assertTrue(rowShown(cn, "discount"))
        } finally {
            Locale.setDefault(before)
        }
        // Registering a bundled descriptor under the licensing plug-in id makes the page treat
        // that plug-in as installed and hide the install row.
        val licensing = IdeaPluginDescriptor(PluginId.getId("com.intellij.marketplace"), "1", isBundled = true)
        PluginManagerCore.addPlugin(licensing)
        try {
            assertFalse(RootConfigurable().createComponent().button("Install JetBrains Marketplace Licensing plugin").parent.isVisible)
        } finally {
            // The descriptor stays registered, so disabling it is what brings the install row back
            // for the next check.
            licensing.isEnabled = false // a disabled licensing plug-in counts as not installed again
        }
        assertTrue(RootConfigurable().createComponent().button("Install JetBrains Marketplace Licensing plugin").parent.isVisible)
    }

    @Test
    fun `copy button puts settings and environment info on the clipboard`() {
        // A temporary vmoptions file is named through the idea.vm.options.file property, which
        // gives the copied text a known vmoptions section; both the property and the file are
        // cleaned up in finally.
        val vmOptions = Files.createTempFile("idea", ".vmoptions")
        // The file has three lines. The expected text needs the first and third lines to end up
        // next to each other, so the token line must be removed from the copy.
        Files.writeString(vmOptions, "-Xmx2g\n-Dlicense.token=secret\n-Dfoo=bar\n")
        System.setProperty("idea.vm.options.file", vmOptions.toString())
        // One non-bundled and one bundled plug-in are added; only the non-bundled one may be
        // listed, with its version.
        PluginManagerCore.addPlugin(IdeaPluginDescriptor(PluginId.getId("test.extra.plugin"), "1.2"))
        PluginManagerCore.addPlugin(IdeaPluginDescriptor(PluginId.getId("test.bundled.plugin"), "9", isBundled = true))
        try {
            val ui = RootConfigurable().createComponent()
            ui.button("Copy settings and environment info").doClick()
            // The click must leave non-null contents on the clipboard, which are read back as a
            // plain string.
            val text = CopyPasteManager.getInstance().getContents()!!.getTransferData(DataFlavor.stringFlavor) as String
            listOf(
                "--- RainbowBrackets Settings ---", "<option name=\"version\" value=\"2025.3.3\" />",
                "License Status: No license found", "Plugin Version: 2025.3.3", "OS: " + System.getProperty("os.name"),
                "Max Memory: ", "test.extra.plugin: 1.2", "--- vmoptions ---", "-Xmx2g\n-Dfoo=bar",
            ).forEach { assertTrue(text.contains(it), "missing '$it' in:\n$text") }
            // Neither the token prefix nor the bundled plug-in id may appear anywhere in the
            // copied text.
            assertFalse(text.contains("token=") || text.contains("test.bundled.plugin"), text)
            // The status label must exist with exactly this text, and the click must have made it
            // visible.
            val status = ui.all<JLabel>().single { it.text == "Copied to the clipboard" }
            assertTrue(status.isVisible)
        } finally {
            System.clearProperty("idea.vm.options.file")
            Files.delete(vmOptions)
        }
    }

    @Test
    fun `languages page applies and resets its options`() {
        val page = LangConfigurable()
        // The button is kept from the one created component, so reset is checked against the same
        // control instance that was clicked.
        val yaml = page.createComponent().button("Rainbowify tag name in YAML")
        yaml.doClick()
        assertTrue(page.isModified())
        assertEquals(1, editorRefreshes { page.apply() })
        assertTrue(settings.rainbowifyTagNameInYAML)
        settings.rainbowifyTagNameInYAML = false
        page.reset()
        assertFalse(yaml.isSelected || page.isModified())
    }

    @Test
    fun `stop-list page applies its boxes and fields`() {
        val page = StopListConfigurable()
        val ui = page.createComponent()
        // Destructuring relies on the depth-first order of all(): the threshold field comes before
        // the language field.
        val (threshold, languages) = ui.all<JTextField>()
        ui.button("Do NOT rainbowify the first level").doClick()
        // The threshold is typed as text, so apply must parse "2500" into the integer setting.
        threshold.text = "2500"
        languages.text = "Kotlin, md"
        assertEquals(1, editorRefreshes { page.apply() })
        assertTrue(settings.doNOTRainbowifyTheFirstLevel)
        assertEquals(2500, settings.bigFilesLinesThreshold)
        assertEquals("Kotlin, md", settings.languageBlacklist)
        settings.languageBlacklist = ""
        page.reset()
        // reset copies the now-empty stored blacklist back into the field.
        assertEquals("", languages.text)
    }

    @Test
    fun `indent page stores the chosen option, its preview follows, strength is gated`() {
        val page = IndentConfigurable()
        val ui = page.createComponent()
        // The page must hold exactly one slider and one label with an icon, which is the preview;
        // single fails otherwise.
        val slider = ui.all<JSlider>().single()
        val preview = ui.all<JLabel>().single { it.icon != null }
        val firstIcon = preview.icon
        // While unlicensed, the strength slider is disabled.
        assertFalse(slider.isEnabled) // unlicensed

        // option() matches only a plain JToggleButton, so a check box with the same text would not
        // be picked.
        ui.option("All indent guide related").doClick()
        // This compares identity: choosing an option must install a new icon object on the
        // preview, not keep the old one.
        assertTrue(preview.icon !== firstIcon)
        assertTrue(page.isModified())
        slider.value = 55 // gated setter: not "ready", so stored as given
        assertEquals(1, editorRefreshes { page.apply() })
        assertEquals("All indent guide related", settings.indentGuidesOptions)
        // Storing an option other than None also switches isShowRainbowIndentGuides on; the next
        // test shows that None switches it off.
        assertTrue(settings.isShowRainbowIndentGuides)
        // The slider value 55 is stored as strength 0.55f, so the slider works in hundredths.
        assertEquals(0.55f, settings.indentGuideLineHighlightingStrength)
        assertFalse(page.isModified())

        settings.indentGuidesOptions = "Focus mode"
        page.reset()
        assertTrue(ui.option("Focus mode").isSelected)
    }

    @Test
    fun `indent page applying None turns the guides off`() {
        val page = IndentConfigurable()
        val ui = page.createComponent()
        ui.option("None").doClick()
        page.apply()
        assertEquals("None", settings.indentGuidesOptions)
        assertFalse(settings.isShowRainbowIndentGuides)
    }

    /**
     * Reads the private caretListeners list of the editor event multicaster by reflection, so the
     * test can see which caret listeners apply has registered.
     */
    private fun caretListeners(): List<*> = EditorFactory.getInstance().eventMulticaster.let { m ->
        m.javaClass.getDeclaredField("caretListeners").apply { isAccessible = true }.get(m) as List<*>
    }

    @Test
    fun `scope page shows the option's rows, apply stores it, registers its caret listener and refreshes`() {
        val page = ScopeConfigurable()
        val ui = page.createComponent()
        // In depth-first order, the scope strength slider comes before the border strength slider.
        val (scopeStrength, borderStrength) = ui.all<JSlider>()
        val keep = ui.button("Keep the original colour of restrained text")
        // Before an option is picked, neither the scope strength row nor the keep-colour row is
        // visible; rows are shown or hidden through the control's parent container.
        assertFalse(scopeStrength.parent.isVisible || keep.parent.isVisible)

        // Choosing Highlight shows only the scope strength row.
        ui.option("Highlight").doClick()
        assertTrue(scopeStrength.parent.isVisible)
        assertFalse(borderStrength.parent.isVisible || keep.parent.isVisible)
        assertFalse(scopeStrength.isEnabled) // unlicensed
        // The value 35 is stored below as 0.35f, the same hundredths scale as the indent page.
        scopeStrength.value = 35
        assertTrue(page.isModified())
        assertEquals(1, editorRefreshes { page.apply() })
        assertEquals("Highlight", settings.highlightCurrentBlockOptions)
        assertEquals(0.35f, settings.scopeHighlightStrength)
        // Applying Highlight must register HighlightCaretListener with the multicaster.
        assertTrue(caretListeners().contains(HighlightCaretListener))
        assertFalse(page.isModified())

        ui.option("Restrain").doClick()
        assertTrue(keep.parent.isVisible)
        keep.isSelected = true // disabled while unlicensed; the gated setter still stores it as given
        page.apply()
        assertTrue(settings.restrainHighlightingKeepOriginalColor)
        // After Restrain is applied, exactly one BracketHighlightAction listener remains, and it
        // is RestrainCaretListener, so the Highlight listener was swapped out rather than kept
        // alongside.
        assertEquals(listOf(unnamed.RestrainCaretListener), caretListeners().filterIsInstance<unnamed.BracketHighlightAction>())

        // Setting the stored option to None and calling reset selects None and hides the keep row
        // again.
        settings.highlightCurrentBlockOptions = "None"
        page.reset()
        assertTrue(ui.option("None").isSelected)
        assertFalse(keep.parent.isVisible)
        page.apply()
        // Applying None leaves no BracketHighlightAction listener registered.
        assertTrue(caretListeners().filterIsInstance<unnamed.BracketHighlightAction>().isEmpty())
    }

    @Test
    fun `scope page stores a picked restrain colour`() {
        // The option is set before the page is created, so the page opens in Restrain mode; the
        // two colour panels then come in tree order, foreground before background.
        settings.highlightCurrentBlockOptions = "Restrain"
        val page = ScopeConfigurable()
        val (foreground, background) = page.createComponent().all<ColorPanel>()
        // colorChosen stands in for the picker; apply stores lower-case #rrggbb strings, so RED
        // becomes "#ff0000" and BLUE becomes "#0000ff".
        foreground.colorChosen(Color.RED)
        background.colorChosen(Color.BLUE)
        page.apply()
        assertEquals("#ff0000", settings.restrainHighlightingFGColor)
        assertEquals("#0000ff", settings.restrainHighlightingBGColor)
    }

    @Test
    fun `rainbow variables page switches the scheme's rainbow state, language boxes are gated`() {
        // Dart is already in the stored list, yet while unlicensed its box is shown unchecked and
        // disabled.
        settings.semanticHighlightingList = setOf("Dart")
        val page = RainbowVariablesConfigurable()
        val ui = page.createComponent()
        val dart = ui.button("Dart")
        assertFalse(dart.isSelected || dart.isEnabled) // unlicensed: shown unchecked, disabled

        val scheme = EditorColorsManager.getInstance().globalScheme
        val enable = ui.button("Enable Rainbow Variables")
        enable.doClick()
        // Turning rainbow variables on does not enable the language boxes while unlicensed.
        assertFalse(dart.isEnabled)
        page.apply()
        assertTrue(settings.isEnableRainbowVariables)

        dart.isSelected = true
        page.apply()
        // Even with its box checked, Dart is not in the stored list after apply, so while
        // unlicensed a gated box never adds its language.
        assertFalse(settings.semanticHighlightingList.contains("Dart"))
        // Applying with rainbow variables on must also leave rainbow highlighting on in the global
        // colour scheme.
        assertEquals(true, RainbowHighlighter.isRainbowEnabled(scheme, null))
    }
}
