/*
 * Checks the editor banners that RainbowNotificationProvider and RainbowBannerProvider give for a
 * file, based on its language, the settings flags and headless mode. banner registers a PSI file
 * of the given language for a new virtual file and asks the provider for its panel; the tests then
 * read the panel's single label and click its hyperlink labels. Clicks change RainbowSettings and
 * ask for a notification refresh, counted through updateCount. Each test starts non-headless, and
 * tearDown restores headless mode and the default settings.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.freemarker.psi.FtlLanguage
import com.intellij.lang.Language
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications
import com.intellij.ui.HyperlinkLabel
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import javax.swing.JLabel

class BannerTest {
    private val settings = RainbowSettings.settings
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own project
     * and its updateCount starts from zero.
     */
    private val project = Project()
    private val application = ApplicationManager.getApplication()

    @BeforeEach
    fun showing() {
        // Banners are produced only when not headless, as the ordering test shows.
        application.isHeadlessEnvironment = false
    }

    @AfterEach
    fun tearDown() {
        application.isHeadlessEnvironment = true
        resetSettings()
    }

    /** The provider's banner for a file of [language], registered with the project as the host does. */
    private fun banner(language: Language?, provider: EditorNotifications.Provider<EditorNotificationPanel> = RainbowNotificationProvider()): EditorNotificationPanel? {
        val file = VirtualFile("f")
        // With a null language no PSI file is registered, so the provider sees a file without PSI.
        if (language != null) PsiManager.getInstance(project).register(file, psiFile(language, "f", leaf("a")))
        return provider.createNotificationPanel(file, object : FileEditor {}, project)
    }

    /**
     * A null panel gives null text, so assertNull and assertEquals can take the result directly;
     * single fails if the panel holds more than one label.
     */
    private val EditorNotificationPanel?.text get() = this?.components?.filterIsInstance<JLabel>()?.single()?.text
    private val EditorNotificationPanel.links get() = components.filterIsInstance<HyperlinkLabel>()
    private fun EditorNotificationPanel.click(text: String) = links.single { it.text == text }.doClick()
    /**
     * Each banner action that asks for a refresh raises this project's updateCount by one.
     */
    private val updates get() = EditorNotifications.getInstance(project).updateCount

    @Test
    fun `a YAML file gets the tag-name offer, Unlock refuses unlicensed, No declines for good`() {
        val yaml = Language("yaml")
        val panel = banner(yaml)!!
        assertEquals("Rainbowify the tag names of YAML files?", panel.text)
        assertEquals(listOf("Unlock", "Screenshot", "No, thanks"), panel.links.map { it.text })
        panel.click("Unlock")
        // Unlock while unlicensed leaves YAML tag colouring off but still asks for one refresh.
        assertEquals(false to 1, settings.rainbowifyTagNameInYAML to updates)
        panel.click("No, thanks")
        // "No, thanks" sets suppressYAMLCheck and asks for a second refresh; the same YAML file
        // then falls through to the advanced banner.
        assertEquals(true to 2, settings.suppressYAMLCheck to updates)
        assertEquals("Advanced rainbow brackets for yaml", banner(yaml).text)
    }

    @Test
    fun `banner conditions in their order`() {
        val yaml = Language("yaml")
        val ruby = Language("ruby")
        val python = Language("Python")
        // In headless mode no banner is made, and the same holds while the plug-in is switched
        // off.
        application.isHeadlessEnvironment = true
        assertNull(banner(yaml))
        application.isHeadlessEnvironment = false
        settings.isRainbowEnabled = false
        assertNull(banner(yaml))
        resetSettings()

        // The offers come before the licence suppression, the advanced banner before the supported one.
        settings.suppressLicenseBanner = true
        // Both offers still appear while the licence banner is suppressed, but the Python banner
        // does not.
        assertEquals("Rainbowify the tag names of YAML files?", banner(yaml).text)
        assertEquals("Rainbowify the keywords of Ruby?", banner(ruby).text)
        assertNull(banner(python))
        settings.suppressYAMLCheck = true
        settings.suppressRubyCheck = true
        // Once the YAML offer is declined as well, YAML gets nothing, because the licence banner
        // is still suppressed.
        assertNull(banner(yaml))
        settings.suppressLicenseBanner = false
        // Even with the licence banner allowed, a declined Ruby offer leaves Ruby with no banner
        // at all.
        assertNull(banner(ruby))

        val advanced = banner(python)!!
        assertEquals("Advanced rainbow brackets for Python", advanced.text)
        assertEquals(listOf("Unlock", "Screenshot", "No, thanks"), advanced.links.map { it.text })
        // The banner names the language by a display name, which can differ from its id, as here
        // for C++.
        assertEquals("Advanced rainbow brackets for C++ (Nova Engine)", banner(Language("C++")).text)
        // Quotes round the name are optional (see the report on MessageFormat quoting).
        assertEquals("Apache Freemarker is a premium feature.", banner(FtlLanguage.INSTANCE).text?.replace("'", ""))
        // Declining the advanced banner sets suppressAdvancedIndentGuidesBanner, which removes it
        // for Python.
        advanced.click("No, thanks")
        assertEquals(true, settings.suppressAdvancedIndentGuidesBanner)
        assertNull(banner(python))
        // The premium banner is a separate kind, so F# still gets one after the advanced banner is
        // suppressed.
        assertEquals("F# is a premium feature.", banner(Language("F#")).text?.replace("'", ""))
        // Kotlin gets no banner, and neither does a file without PSI.
        assertNull(banner(kotlinLanguage))
        assertNull(banner(null))
    }

    @Test
    fun `a JSX file gets the tag-colouring banner while XML tag colouring is off`() {
        val jsx = Language("JSX Harmony")
        // RainbowBannerProvider is passed in, instead of the default provider, for the JSX
        // tag-colouring banner.
        val panel = banner(jsx, RainbowBannerProvider())!!
        assertEquals("Rainbowify the tag names of JSX?", panel.text)
        assertEquals(listOf("Enable", "Screenshot", "No, thanks"), panel.links.map { it.text })
        panel.click("Enable")
        // Enable turns XML tag colouring on and asks for one refresh; the banner then disappears
        // because that colouring is on.
        assertEquals(true to 1, settings.rainbowifyTagNameInXML to updates)
        assertNull(banner(jsx, RainbowBannerProvider()))

        resetSettings()
        // After a reset, declining sets suppressXMLCheck but leaves XML tag colouring off, and the
        // banner stays gone.
        banner(jsx, RainbowBannerProvider())!!.click("No, thanks")
        assertEquals(true, settings.suppressXMLCheck)
        assertFalse(settings.rainbowifyTagNameInXML)
        assertNull(banner(jsx, RainbowBannerProvider()))
        resetSettings()
        // This provider gives Kotlin files no banner.
        assertNull(banner(kotlinLanguage, RainbowBannerProvider()))
    }
}
