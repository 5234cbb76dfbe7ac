/*
 * Shows an editor banner on JSX files when XML tag-name colouring is off and the check hasn't been
 * suppressed, offering links to enable colouring, view screenshots or hide the banner. The enable
 * and dismiss links change RainbowSettings and then ask EditorNotifications to recompute panels,
 * which drops the banner because the condition in createNotificationPanel no longer holds.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.lang.javascript.DialectDetector
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications

class RainbowBannerProvider : EditorNotifications.Provider<EditorNotificationPanel>() {
    override fun getKey(): Key<EditorNotificationPanel> = BannerKeys.BANNER_KEY

    override fun createNotificationPanel(file: VirtualFile, editor: FileEditor, project: Project): EditorNotificationPanel? {
        // No banner in headless runs, where there is no editor UI to show it.
        if (ApplicationManager.getApplication().isHeadlessEnvironment) return null
        val psi = PsiFileResolver.resolve(file, project)


        // All of these must hold: neither setting is on, and the file resolves to a PSI file that
        // DialectDetector treats as JSX; otherwise null means no panel.
        if (!RainbowSettings.settings.suppressXMLCheck &&
                !RainbowSettings.settings.rainbowifyTagNameInXML &&
                psi != null && DialectDetector.isJSX(psi)) {

            return when {
                RainbowSettings.settings.suppressXMLCheck -> null
                else -> EditorNotificationPanel().also { panel ->
                    panel.text(MessageBundle.message("banner.jsx"))
                    panel.icon(RainbowNotifications.pluginIcon)
                    // Turning on XML tag colouring breaks the condition above, so updating
                    // notifications removes the banner before EditorSchemeRefresher.refresh runs.
                    RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.enable")) {
                        RainbowSettings.settings.rainbowifyTagNameInXML = true
                        EditorNotifications.getInstance(project).updateAllNotifications() // get rid of banner
                        EditorSchemeRefresher.refresh()
                    }
                    // Opens the project's JavaScript and TypeScript section in the browser;
                    // settings stay unchanged, so the banner remains.
                    RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.screenshot")) {
                        RainbowNotifications.openBrowser(
                            "https://github.com/example-maintainer/intellij-rainbow-brackets#javascript--typescript"
                        )
                    }
                    RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.no")) {
                        // Dismissal is kept in settings, so the banner stays away for every JSX
                        // file until the flag is cleared.
                        RainbowSettings.settings.suppressXMLCheck = true
                        EditorNotifications.getInstance(project).updateAllNotifications() // get rid of banner
                    }
                }
            }
        }
        return null
    }

}
