/*
 * Holds the plug-in's application-wide options as plain mutable properties that the settings pages
 * bind to and the visitors and caret listeners read. The host saves the object that getState
 * returns to rainbow_brackets.xml and, on load, copies the saved bean's fields onto this instance.
 * Callers reach that instance through the companion's settings getter.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.util.xmlb.XmlSerializerUtil

/** The plug-in's application settings, saved by the host. */
@State(name = "RainbowSettings", storages = [Storage("rainbow_brackets.xml")])
class RainbowSettings : PersistentStateComponent<RainbowSettings> {
    var isRainbowEnabled = true
    var isEnableRainbowRoundBrackets = true
    var isEnableRainbowSquigglyBrackets = true
    var isEnableRainbowSquareBrackets = true
    var isEnableRainbowAngleBrackets = true

    var isEnableRainbowVariables = false
    var isEnableRainbowVariablesBySemanticHighlighting = false
    var semanticHighlightingList: Set<String> = emptySet()

    /**
     * Holds a stored option key such as "None", not a shown label; IndentOptionLabels.toOptionKey
     * turns a label back into one of these keys.
     */
    var highlightCurrentBlockOptions = "None"
    var indentGuidesOptions = "Only selected indent guide"
    var isShowRainbowIndentGuides = true
    /**
     * Strengths are fractions from 0 to 1 that the caret listeners scale by 255 and clamp to an
     * alpha, so 0.2 gives 51.
     */
    var indentGuideLineHighlightingStrength = 0.3f
    var scopeHighlightStrength = 0.2f
    var borderHighlightingStrength = 0.5f
    var restrainHighlightingStrength = 0.45f
    var restrainHighlightingKeepOriginalColor = false
    /**
     * Colours are "#rrggbb" text that ColorConverter.toColor decodes.
     */
    var restrainHighlightingFGColor = "#808080"
    var restrainHighlightingBGColor = "#808080"
    var pressAnyKeyToRemoveTheHighlightingEffects = false

    var rainbowifyTagNameInXML = false
    var rainbowifyTagNameInYAML = false
    var rainbowifyRubyKeywords = false
    var rainbowifyPythonKeywords = false

    var doNOTRainbowifyBracketsWithoutContent = false
    var doNOTRainbowifyTheFirstLevel = false
    var doNOTRainbowIndentsInZenMode = false
    var doNOTRainbowifyTemplateString = false
    /**
     * While this is on, RainbowVisitorBase skips a file whose line count is above
     * bigFilesLinesThreshold: 1000 lines still pass, 1001 do not.
     */
    var doNOTRainbowifyBigFiles = true
    var bigFilesLinesThreshold = 1000
    /**
     * Comma-separated language ids or extensions, trimmed and compared ignoring case; empty
     * entries are dropped.
     */
    var languageBlacklist = ""
    var disableReaderMode = false

    var suppressLicenseBanner = false
    var suppressXMLCheck = false
    var suppressYAMLCheck = false
    var suppressRubyCheck = false
    var suppressAdvancedIndentGuidesBanner = false

    var version = "2025.3.3"

    /**
     * Returns itself, so the host serialises the live object.
     */
    override fun getState(): RainbowSettings = this

    override fun loadState(state: RainbowSettings) {
        // Copies the loaded values onto this instance rather than swapping it, so the object the
        // settings getter returns keeps the loaded values.
        XmlSerializerUtil.copyBean(state, this)
    }

    companion object {
        /**
         * Asks the application for the service on every read, so it needs a running application.
         */
        val settings: RainbowSettings
            get() = ApplicationManager.getApplication().getService(RainbowSettings::class.java)
    }
}
