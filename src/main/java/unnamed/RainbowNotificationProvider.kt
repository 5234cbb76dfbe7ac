/*
 * Decides which single promotional banner, if any, to show above an editor for a file, based on
 * the plugin settings, the license state and the file's language. Checks run in a fixed order and
 * the first that matches builds and returns an EditorNotificationPanel: first the YAML tag-name
 * and Ruby keyword offers, then, for unlicensed users only, an advanced-language offer, then a
 * general premium notice for supported languages. Each link that changes a setting then calls
 * updateAllNotifications, so the platform asks providers again and the banner is rebuilt or
 * dropped to match the new settings.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications

class RainbowNotificationProvider : EditorNotifications.Provider<EditorNotificationPanel>() {

    /**
     * The platform uses this key to identify the panel this provider attached, so the key must
     * stay the same for every call.
     */
    override fun getKey(): Key<EditorNotificationPanel> {
        return FeatureFlags.advancedTagNoticeKey
    }

    override fun createNotificationPanel(file: VirtualFile, editor: FileEditor, project: Project): EditorNotificationPanel? {
        // No banner is built without a UI, and none while the plugin's coloring is switched off
        // (next check).
        if (ApplicationManager.getApplication().isHeadlessEnvironment) return null

        if (!RainbowSettings.settings.isRainbowEnabled) return null

        val psiFileRef = PsiFileResolver.resolve(file, project)
        // When the file has no PSI file, the null-safe call yields null and toString() turns it
        // into the text "null". So languageId is never null, and that text is what gets looked up
        // in the language sets below.
        var languageId = psiFileRef?.language?.id.toString()

        // Advertise YAML Tag Name and Ruby Keywords
        when {
            // The YAML offer needs the feature off, the banner not dismissed and YamlFileCheck to
            // accept the file. Once the feature is on or the banner is dismissed, later calls skip
            // it.
            !RainbowSettings.settings.rainbowifyTagNameInYAML && !RainbowSettings.settings.suppressYAMLCheck &&
                psiFileRef != null && YamlFileCheck.check(psiFileRef) -> {
                val panel = EditorNotificationPanel()
                panel.text(MessageBundle.message("advanced.tag.name"))
                panel.icon(RainbowNotifications.pluginIcon)
                RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.unlock")) {
                    // The license is checked when the link is clicked, not when the panel is
                    // built, so a license gained after the banner appeared still unlocks the
                    // feature directly.
                    if (LicenseGate2.current().isLicensed) {
                        RainbowSettings.settings.rainbowifyTagNameInYAML = true
                        EditorSchemeRefresher.refresh()
                    } else {
                        RainbowNotifications.showDialogAndOpen(
                            project,
                            LocalizedStrings.getAdvancedTagNoticeText() + LocalizedStrings.payCreditCardText
                        )
                    }
                    // Runs in both branches. After a successful unlock the enabled flag makes the
                    // YAML case false, so the refresh removes this banner.
                    EditorNotifications.getInstance(project).updateAllNotifications()
                }
                RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.screenshot")) {
                    RainbowNotifications.openBrowser("https://code.example/plugin-author/intellij-rainbow-brackets#yaml")
                }
                RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.no")) {
                    // Dismissing only sets this suppress flag, so the YAML case is skipped from
                    // then on and later checks may show a different banner.
                    RainbowSettings.settings.suppressYAMLCheck = true
                    EditorNotifications.getInstance(project).updateAllNotifications()
                }
                return panel
            }
            // Same structure as the YAML case, but matched only by the exact language id "ruby".
            !RainbowSettings.settings.rainbowifyRubyKeywords && !RainbowSettings.settings.suppressRubyCheck &&
                psiFileRef != null && psiFileRef.language.id == "ruby" -> {
                val panel = EditorNotificationPanel()
                panel.text(MessageBundle.message("banner.ruby"))
                panel.icon(RainbowNotifications.pluginIcon)
                RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.unlock")) {
                    if (LicenseGate2.current().isLicensed) {
                        RainbowSettings.settings.rainbowifyRubyKeywords = true
                        EditorSchemeRefresher.refresh()
                    } else {
                        RainbowNotifications.showDialogAndOpen(
                            project,
                            MessageBundle.message("banner.ruby") + LocalizedStrings.payCreditCardText
                        )
                    }
                    EditorNotifications.getInstance(project).updateAllNotifications()
                }
                RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.screenshot")) {
                    RainbowNotifications.openBrowser("https://code.example/plugin-author/intellij-rainbow-brackets/issues/2840")
                }
                RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.no")) {
                    RainbowSettings.settings.suppressRubyCheck = true
                    EditorNotifications.getInstance(project).updateAllNotifications()
                }
                return panel
            }
        }

        // Licensed users do not see further prompts
        if (LicenseGate2.current().isLicensed) return null

        // Respect global suppression
        if (RainbowSettings.settings.suppressLicenseBanner) return null

        // Matches on the raw languageId, before the template-language renaming further down, so
        // this text always shows the file's own language id.
        if (!RainbowSettings.settings.suppressAdvancedIndentGuidesBanner &&
            LicenseGate2.current().isAdvancedAvailable() &&
            LanguageSets.advancedLanguages.contains(languageId)
        ) {
            val panel = EditorNotificationPanel()
            // Languages without an entry in advancedNotes get an empty note, so the text becomes
            // just the suggestion plus the id.
            val note = LanguageSets.advancedNotes.getOrDefault(languageId, "")
            panel.text(LocalizedStrings.getAdvancedSuggestionText() + languageId + note)
            panel.icon(RainbowNotifications.pluginIcon)

            val payText = LocalizedStrings.getAdvancedSuggestionText() + languageId + note + ", " + LocalizedStrings.payCreditCardText
            RainbowNotifications.addPremiumLink(panel, project, payText, MessageBundle.message("banner.unlock"))

            RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.screenshot")) {
                // The id is compared ignoring case. For any language id not listed here, the
                // screenshot link does nothing.
                when {
                    languageId.equals("python", true) ->
                        RainbowNotifications.openBrowser("https://code.example/plugin-author/intellij-rainbow-brackets/blob/2022.3/README.md#python")
                    languageId.equals("jade", true) ->
                        RainbowNotifications.openBrowser("https://code.example/plugin-author/intellij-rainbow-brackets/blob/2022.3/README.md#pugjade")
                    languageId.equals("yaml", true) ->
                        RainbowNotifications.openBrowser("https://code.example/plugin-author/intellij-rainbow-brackets/blob/2022.3/README.md#yaml")
                    languageId.equals("Scala 3", true) ->
                        RainbowNotifications.openBrowser("https://code.example/plugin-author/intellij-rainbow-brackets/issues/2808")
                    languageId.equals("C++", true) ->
                        RainbowNotifications.openBrowser("https://code.example/plugin-author/intellij-rainbow-brackets/issues/2762")
                }
            }

            RainbowNotifications.addActionLink(panel, MessageBundle.message("banner.no")) {
                RainbowSettings.settings.suppressAdvancedIndentGuidesBanner = true
                EditorNotifications.getInstance(project).updateAllNotifications()
            }
            return panel
        }

        // Null means the file has no PSI file. Otherwise the file counts as supported if its main
        // language is in the set, or if any language part of a multi-language file is. One more
        // case also counts: a C++ file when the IDE name contains the checked marker.
        val isLanguageSupported: Boolean? = run {
            val psiFile = psiFileRef ?: return@run null
            var supported = LanguageSets.supportedLanguages.contains(psiFile.language.id)
            if (!supported) {
                supported = psiFile.viewProvider.allFiles.any { LanguageSets.supportedLanguages.contains(it.language.id) }
                if (!supported && IdeNameProvider.ideName.contains("Rider") && psiFile.language.id == "C++") {
                    supported = true
                }
            }
            supported
        }

        if (psiFileRef != null) {
            // If the file or any of its language parts has an id containing "FTL", it is shown
            // under a fixed display name. For example, a template whose parts include an FTL
            // language is named that way in the notice instead of by its own id. This only affects
            // the premium notice below.
            languageId =
                if (psiFileRef.language.id.contains("FTL")) "Apache Freemarker"
                else if (psiFileRef.viewProvider.allFiles.any { it.language.id.contains("FTL") }) "Apache Freemarker"
                else languageId
        }

        // "== true" is needed because the value is a nullable Boolean; a file with no PSI file
        // (null) gets no notice here.
        if (isLanguageSupported == true && LicenseGate2.current().isAdvancedAvailable()) {
            val panel = EditorNotificationPanel()
            panel.text(
                LocalizedStrings.replacePlaceholders(
                    LocalizedStrings.premiumFeatureNoticeText,
                    mapOf("feature" to languageId)
                )
            )
            panel.icon(RainbowNotifications.pluginIcon)
            // Same filled-in notice text as the panel, with the payment text added, passed as the
            // message behind the premium link.
            val payText = LocalizedStrings.replacePlaceholders(
                LocalizedStrings.premiumFeatureNoticeText,
                mapOf("feature" to languageId)
            ) + LocalizedStrings.payCreditCardText
            RainbowNotifications.addPremiumLink(panel, project, payText)
            return panel
        }
        // No case matched, so no banner is attached to this editor.
        return null
    }
}
