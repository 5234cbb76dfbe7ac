/*
 * Builds the scope-highlighting settings form with the Kotlin UI DSL and keeps it in step with
 * RainbowSettings.settings. A segmented selector of localized option labels drives both the
 * preview image and which strength, color and hint rows are shown, through updatePreview and
 * updateRowVisibility; apply, reset and isModified move only that selection between form and
 * settings. The sliders, the keep-original check box and the color panels write into the settings
 * from their own bind setters or action listeners. While SessionState.factory.isReady() is true,
 * each of these replaces any value other than a fixed one with that fixed value and queues a
 * FeatureNoticeRunnable.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.ColorPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.SegmentedButton
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindValue
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.plus
import com.intellij.ui.dsl.builder.showValueHint
import com.intellij.ui.layout.ComponentPredicate
import java.awt.Color
import javax.swing.Icon
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JSlider
import unnamed.ColorConverter
import unnamed.FeatureFlags
import unnamed.FeatureNoticeRunnable
import unnamed.LicenseGate2
import unnamed.LocalizedStrings
import unnamed.PreviewIconLoader
import unnamed.SessionState

/**
 * Settings panel for scope highlighting: current block highlight options, their strengths and colors.
 */
class ScopeHighlightSettingsPanel {
    /**
     * Shows the preview image for the selected option; updatePreview only swaps its icon, so it
     * must be assigned before any selection change reaches the listener.
     */
    private lateinit var previewLabel: JLabel

    /**
     * Assigned once in init to the built form; outside code can read it but not replace it.
     */
    var panel: DialogPanel
        private set

    /**
     * Holds localized display labels, not stored keys, so every reader converts with
     * IndentOptionLabels.toOptionKey before comparing against "None", "Highlight", "Border" or
     * "Restrain".
     */
    private lateinit var highlightOptionButton: SegmentedButton<String>

    // Rows to control visibility
    private lateinit var highlightRow: Row
    private lateinit var borderRow: Row
    private lateinit var restrainRow: Row
    private lateinit var restrainForegroundRow: Row
    private lateinit var restrainBackgroundRow: Row
    private lateinit var keepOriginalRow: Row
    private lateinit var hintHighlightRow: Row
    /**
     * Both hint rows start hidden in init, and only the Highlight and Restrain cases of
     * updateRowVisibility show one of them.
     */
    private lateinit var hintRestrainRow: Row

    /**
     * Component handles kept from the builder; the shown code only assigns them, and values move
     * through the bindings rather than through these fields.
     */
    private lateinit var scopeStrengthSlider: JSlider
    private lateinit var borderStrengthSlider: JSlider
    private lateinit var restrainStrengthSlider: JSlider
    private lateinit var keepOriginalCheckBox: JCheckBox
    private lateinit var escapeCheckBox: JCheckBox
    private lateinit var restrainForegroundColorPanel: ColorPanel
    private lateinit var restrainBackgroundColorPanel: ColorPanel

    /**
     * Picks the preview image by option key; any key outside the four known ones falls back to the
     * same image as "None".
     */
    private fun getPreviewIcon(displayValue: String): Icon {
        // Converts a display label back to its option key, so a localized label such as the one
        // shown for "Border" selects the border image.
        val key = IndentOptionLabels.toOptionKey(displayValue)
        return when (key) {
            "None" -> PreviewIconLoader.load("/preview/indent.guide.none.jpg", 600)
            "Highlight" -> PreviewIconLoader.load("/preview/current.block.highlight.jpg", 600)
            "Border" -> PreviewIconLoader.load("/preview/current.block.border.jpg", 600)
            "Restrain" -> PreviewIconLoader.load("/preview/current.block.restrain.jpg", 600)
            else -> PreviewIconLoader.load("/preview/indent.guide.none.jpg", 600)
        }
    }

    /**
     * Order matters here: the selector is built first because the preview label reads its
     * selection, and all rows must exist before updateRowVisibility runs at the end.
     */
    init {
        panel = panel {
            group(MessageBundle.message("settings.scope.highlighting")) {
                // First row: segmented selector + screenshot link
                row {
                    // The initial selection is set before whenItemSelected registers, so building
                    // the form does not call updatePreview while previewLabel is still unassigned.
                    highlightOptionButton = segmentedButton(IndentOptionLabels.options()) { text = it }.apply {
                        selectedItem = IndentOptionLabels.localize(RainbowSettings.settings.highlightCurrentBlockOptions)
                        // Each user selection refreshes the image and the visible rows at once,
                        // without touching the stored setting; that only changes in apply.
                        whenItemSelected {
                            updatePreview()
                            updateRowVisibility()
                        }
                    }
                    browserLink(
                        MessageBundle.message("banner.screenshot"),
                        "https://plugin-docs.example/discussions/2644"
                    )
                }

                row {
                    panel {
                        row {
                            // Uses !! on the selection, which depends on the selection set just
                            // above when the selector was built.
                            previewLabel = JLabel(
                                getPreviewIcon(IndentOptionLabels.toOptionKey(highlightOptionButton.selectedItem!!)),
                                JLabel.CENTER
                            ).apply {
                                verticalTextPosition = JLabel.BOTTOM
                                horizontalTextPosition = JLabel.CENTER
                            }
                            cell(previewLabel)
                        }
                    }
                }.topGap(TopGap.SMALL).bottomGap(BottomGap.SMALL)


                // Highlight strength
                highlightRow = row(MessageBundle.message("settings.scope.options.strength")) {
                    // Maps the stored fraction to a 0–100 slider: a stored 0.35 shows as 35, and a
                    // slider value of 35 is stored back as 0.35.
                    scopeStrengthSlider =
                        slider(0, 100, 5, 10).showValueHint().bindValue(
                            { (RainbowSettings.settings.scopeHighlightStrength * 100f).toInt() },
                            {
                                val featureDescription = "Adjust scope highlight strength"
                                // Example: a slider value of 20 gives 0.2 and is stored as is; 60
                                // gives 0.6, so when isReady() is true the notice is queued and
                                // 0.2 is stored instead.
                                if (it / 100f != 0.2f && SessionState.factory.isReady()) {
                                    val messageTemplate = LocalizedStrings.premiumFeatureNoticeText
                                    val rendered = LocalizedStrings.replacePlaceholders(
                                        messageTemplate,
                                        mapOf("feature" to featureDescription)
                                    )
                                    val message = rendered + LocalizedStrings.payCreditCardText
                                    // ModalityState.nonModal() defers the notice until no modal
                                    // dialog is open, so it does not appear inside the settings
                                    // dialog itself.
                                    ApplicationManager.getApplication().invokeLater(
                                        FeatureNoticeRunnable(message),
                                        ModalityState.nonModal()
                                    )
                                    // Forcing 0.2 here means the stored strength stays at that
                                    // fixed value whatever the user dragged the slider to.
                                    RainbowSettings.settings.scopeHighlightStrength = 0.2f
                                } else {
                                    RainbowSettings.settings.scopeHighlightStrength = it / 100f
                                }
                            }
                        ).enabledIf(ComponentPredicate.fromValue(LicenseGate2.current().isLicensed)).component
                }

                // Border strength
                borderRow = row(MessageBundle.message("settings.scope.border.strength")) {
                    borderStrengthSlider = slider(0, 100, 5, 10).showValueHint().bindValue(
                        { (RainbowSettings.settings.borderHighlightingStrength * 100f).toInt() },
                        {
                            val featureDescription = "Adjust border highlight strength"
                            // Same gate as the highlight slider, with 0.5 as the fixed value: a
                            // slider value of 50 is kept, while 80 is replaced by 0.5 when
                            // isReady() is true.
                            if (it / 100f != 0.5f && SessionState.factory.isReady()) {
                                val messageTemplate = LocalizedStrings.premiumFeatureNoticeText
                                val rendered = LocalizedStrings.replacePlaceholders(
                                    messageTemplate,
                                    mapOf("feature" to featureDescription)
                                )
                                val message = rendered + LocalizedStrings.payCreditCardText
                                ApplicationManager.getApplication().invokeLater(
                                    FeatureNoticeRunnable(message),
                                    ModalityState.nonModal()
                                )
                                RainbowSettings.settings.borderHighlightingStrength = 0.5f
                            } else {
                                RainbowSettings.settings.borderHighlightingStrength = it / 100f
                            }
                        }
                    ).enabledIf(ComponentPredicate.fromValue(LicenseGate2.current().isLicensed)).component
                }

                // Restrain strength
                restrainRow = row(MessageBundle.message("settings.scope.restrain.strength")) {
                    // Restrain strength uses the same 0–100 mapping as the other two sliders.
                    restrainStrengthSlider = slider(0, 100, 5, 10).showValueHint().bindValue(
                        { (RainbowSettings.settings.restrainHighlightingStrength * 100f).toInt() },
                        {
                            val featureDescription = "Adjust restrain highlight strength"
                            // Fixed value is 0.45, reached at a slider value of 45; any other
                            // value is replaced when isReady() is true.
                            if (it / 100f != 0.45f && SessionState.factory.isReady()) {
                                val messageTemplate = LocalizedStrings.premiumFeatureNoticeText
                                val rendered = LocalizedStrings.replacePlaceholders(
                                    messageTemplate,
                                    mapOf("feature" to featureDescription)
                                )
                                val message = rendered + LocalizedStrings.payCreditCardText
                                ApplicationManager.getApplication().invokeLater(
                                    FeatureNoticeRunnable(message),
                                    ModalityState.nonModal()
                                )
                                RainbowSettings.settings.restrainHighlightingStrength = 0.45f
                            } else {
                                RainbowSettings.settings.restrainHighlightingStrength = it / 100f
                            }
                        }
                    ).enabledIf(ComponentPredicate.fromValue(LicenseGate2.current().isLicensed)).component
                }

                // Restrain options
                keepOriginalRow = row {
                    // Keep-original check box, shown only for the Restrain option.
                    keepOriginalCheckBox = checkBox(MessageBundle.message("settings.scope.restrain.keep"))
                        .bindSelected(
                            { RainbowSettings.settings.restrainHighlightingKeepOriginalColor },
                            {
                                val featureDescription = "Adjust restrain highlight option"
                                // Only turning the option on is gated; unchecking always stores
                                // false directly, and checking while isReady() is true stores
                                // false too.
                                if (it && SessionState.factory.isReady()) {
                                    val messageTemplate = LocalizedStrings.premiumFeatureNoticeText
                                    val rendered = LocalizedStrings.replacePlaceholders(
                                        messageTemplate,
                                        mapOf("feature" to featureDescription)
                                    )
                                    val message = rendered + LocalizedStrings.payCreditCardText
                                    ApplicationManager.getApplication().invokeLater(
                                        FeatureNoticeRunnable(message),
                                        ModalityState.nonModal()
                                    )
                                    RainbowSettings.settings.restrainHighlightingKeepOriginalColor = false
                                } else {
                                    RainbowSettings.settings.restrainHighlightingKeepOriginalColor = it
                                }
                            }
                        ).enabledIf(ComponentPredicate.fromValue(LicenseGate2.current().isLicensed)).component
                }
                row {
                    // Bound directly to the setting with no gate, and its row is never hidden by
                    // updateRowVisibility, so it shows for every option.
                    escapeCheckBox = checkBox(MessageBundle.message("settings.scope.escape"))
                        .bindSelected(RainbowSettings.settings::pressAnyKeyToRemoveTheHighlightingEffects).component
                }
                restrainForegroundRow = row(MessageBundle.message("settings.scope.restrain.for")) {
                    // The color panel starts from the stored hex string converted through
                    // ColorConverter.toColor.
                    cell(ColorPanel()).apply {
                        component.apply {
                            selectedColor = ColorConverter.toColor(RainbowSettings.settings.restrainHighlightingFGColor)
                            // Each color change re-checks the gate at the moment of the change,
                            // not when the form was built.
                            addActionListener {
                                val selected = component.selectedColor
                                // A null selection also differs from gray, so while isReady() is
                                // true it resets the panel to gray; otherwise a null selection
                                // stores nothing.
                                if (selected != Color.GRAY && SessionState.factory.isReady()) {
                                    val featureDescription = "Adjust restrain highlight color"
                                    val messageTemplate = LocalizedStrings.premiumFeatureNoticeText
                                    val rendered = LocalizedStrings.replacePlaceholders(
                                        messageTemplate,
                                        mapOf("feature" to featureDescription)
                                    )
                                    val message = rendered + LocalizedStrings.payCreditCardText
                                    ApplicationManager.getApplication().invokeLater(
                                        FeatureNoticeRunnable(message),
                                        ModalityState.nonModal()
                                    )
                                    // Resets both the visible panel and the stored hex string, so
                                    // the form and the settings agree on gray.
                                    component.selectedColor = Color.GRAY
                                    RainbowSettings.settings.restrainHighlightingFGColor =
                                        ColorConverter.toHex(Color.GRAY)
                                } else if (selected != null) {
                                    RainbowSettings.settings.restrainHighlightingFGColor = ColorConverter.toHex(selected)
                                }
                            }
                        }
                    }.enabledIf(ComponentPredicate.fromValue(LicenseGate2.current().isLicensed)).component
                }
                // Background color follows the same rules as the foreground panel above, writing
                // restrainHighlightingBGColor instead.
                restrainBackgroundRow = row(MessageBundle.message("settings.scope.restrain.bak")) {
                    cell(ColorPanel()).apply {
                        component.apply {
                            selectedColor = ColorConverter.toColor(RainbowSettings.settings.restrainHighlightingBGColor)
                            addActionListener {
                                val selected = component.selectedColor
                                // Any color other than Color.GRAY is replaced with gray while
                                // isReady() is true; non-null colors are stored as hex otherwise.
                                if (selected != Color.GRAY && SessionState.factory.isReady()) {
                                    val featureDescription = "Adjust restrain highlight color"
                                    val messageTemplate = LocalizedStrings.premiumFeatureNoticeText
                                    val rendered = LocalizedStrings.replacePlaceholders(
                                        messageTemplate,
                                        mapOf("feature" to featureDescription)
                                    )
                                    val message = rendered + LocalizedStrings.payCreditCardText
                                    ApplicationManager.getApplication().invokeLater(
                                        FeatureNoticeRunnable(message),
                                        ModalityState.nonModal()
                                    )
                                    component.selectedColor = Color.GRAY
                                    RainbowSettings.settings.restrainHighlightingBGColor =
                                        ColorConverter.toHex(Color.GRAY)
                                } else if (selected != null) {
                                    RainbowSettings.settings.restrainHighlightingBGColor = ColorConverter.toHex(selected)
                                }
                            }
                        }
                    }.enabledIf(ComponentPredicate.fromValue(LicenseGate2.current().isLicensed)).component
                }

                // Shortcut hints
                hintHighlightRow = row {
                    // Shortcut text is chosen once, when the form is built, from the operating
                    // system name; the row stays hidden until updateRowVisibility shows it.
                    comment(
                        "<icon src='AllIcons.Actions.QuickfixOffBulb'>&nbsp;" +
                                "<a href=\"https://plugin-docs.example/#scope-highlighting\">" +
                                getShortcutHint(this@ScopeHighlightSettingsPanel, "highlight") +
                                "</a>"
                    )
                }.apply { visible(false) }

                hintRestrainRow = row {
                    comment(
                        "<icon src='AllIcons.Actions.QuickfixOffBulb'>&nbsp;" +
                                "<a href=\"https://plugin-docs.example/#scope-highlighting\">" +
                                getShortcutHint(this@ScopeHighlightSettingsPanel, "restrain") +
                                "</a>"
                    )
                }.apply { visible(false) }
            }
            // Placed outside the group so the notice sits below all option rows, centered and
            // aligned to the bottom.
            row {
                comment(
                    "<icon src='AllIcons.General.Information'>&nbsp;${MessageBundle.message("settings.paid.notice")}"
                ).align(AlignX.CENTER + AlignY.BOTTOM)
            }.topGap(TopGap.MEDIUM)
        }
        // Sets the initial row visibility from the stored option, since the listener only reacts
        // to later selections.
        updateRowVisibility()
        // Clears this feature flag each time a panel is constructed, independent of any stored
        // setting.
        FeatureFlags.isEnableCurrentBlockXRayBackground = false
    }

    /**
     * Reports changes only for the highlight option selection; slider, check box and color values
     * are written by their own setters and listeners, not compared here.
     */
    fun isModified(): Boolean {
        val selected = highlightOptionButton.selectedItem
        // Compares localized labels, so the stored key is localized before the comparison.
        return selected != IndentOptionLabels.localize(RainbowSettings.settings.highlightCurrentBlockOptions)
    }

    /**
     * Stores the selected option key, with the same gate as the other controls: any option other
     * than "None" is replaced by "None" when isReady() is true.
     */
    fun apply() {
        // With no selection there is nothing to store, and the preview and rows are left as they
        // are.
        val selected = highlightOptionButton.selectedItem ?: return
        val stored = IndentOptionLabels.toOptionKey(selected)
        // Example: choosing "Restrain" while isReady() is true stores "None", moves the selector
        // back to the "None" label and queues the notice.
        if (stored != "None" && SessionState.factory.isReady()) {
            RainbowSettings.settings.highlightCurrentBlockOptions = "None"
            // Resetting the selector keeps isModified false after apply, because the form and the
            // stored option now agree.
            highlightOptionButton.selectedItem = IndentOptionLabels.localize("None")
            val messageTemplate = LocalizedStrings.premiumFeatureNoticeText
            val rendered = LocalizedStrings.replacePlaceholders(
                messageTemplate,
                mapOf("feature" to "highlight current block options")
            )
            val message = rendered + LocalizedStrings.payCreditCardText
            ApplicationManager.getApplication()
                .invokeLater(FeatureNoticeRunnable(message), ModalityState.nonModal())
        } else {
            RainbowSettings.settings.highlightCurrentBlockOptions = stored
        }
        // Refreshes the preview and rows afterwards so they match the option that was actually
        // stored, which may differ from what the user picked.
        updatePreview()
        updateRowVisibility()
    }

    /**
     * Restores the selector from the stored option and brings the preview and rows back in line
     * with it.
     */
    fun reset() {
        highlightOptionButton.selectedItem =
            IndentOptionLabels.localize(RainbowSettings.settings.highlightCurrentBlockOptions)
        updatePreview()
        updateRowVisibility()
    }

    /**
     * Does nothing without a selection; getPreviewIcon does its own label-to-key conversion.
     */
    private fun updatePreview() {
        val selected = highlightOptionButton.selectedItem ?: return
        previewLabel.icon = getPreviewIcon(selected)
        previewLabel.repaint()
    }

    /**
     * Each known option sets all eight rows explicitly, so switching options never leaves a row
     * from the previous one visible.
     */
    private fun updateRowVisibility() {
        val selected = highlightOptionButton.selectedItem ?: return
        val key = IndentOptionLabels.toOptionKey(selected)
        // The when has no else branch, so a key outside the four known ones leaves every row as it
        // was.
        when (key) {
            "Highlight" -> {
                highlightRow.visible(true)
                borderRow.visible(false)
                restrainRow.visible(false)
                restrainForegroundRow.visible(false)
                restrainBackgroundRow.visible(false)
                keepOriginalRow.visible(false)
                hintHighlightRow.visible(true)
                hintRestrainRow.visible(false)
            }

            "Border" -> {
                highlightRow.visible(false)
                borderRow.visible(true)
                restrainRow.visible(false)
                restrainForegroundRow.visible(false)
                restrainBackgroundRow.visible(false)
                keepOriginalRow.visible(false)
                hintHighlightRow.visible(false)
                hintRestrainRow.visible(false)
            }

            "Restrain" -> {
                highlightRow.visible(false)
                borderRow.visible(false)
                restrainRow.visible(true)
                restrainForegroundRow.visible(true)
                restrainBackgroundRow.visible(true)
                keepOriginalRow.visible(true)
                hintHighlightRow.visible(false)
                hintRestrainRow.visible(true)
            }

            "None" -> {
                highlightRow.visible(false)
                borderRow.visible(false)
                restrainRow.visible(false)
                restrainForegroundRow.visible(false)
                restrainBackgroundRow.visible(false)
                keepOriginalRow.visible(false)
                hintHighlightRow.visible(false)
                hintRestrainRow.visible(false)
            }
        }
    }

    companion object {
        /**
         * Returns the platform-specific shortcut text for "highlight" or "restrain", and an empty
         * string for any other setting name.
         */
        private fun getShortcutHint(panel: ScopeHighlightSettingsPanel, userSetting: String): String {
            // Any OS name containing "mac", in any case, selects the mac message keys; all others
            // use the windows keys.
            val isMac = System.getProperty("os.name").lowercase().contains("mac")
            return when (userSetting) {
                "highlight" -> {
                    if (isMac) MessageBundle.message("settings.scope.shortcut.highlight.mac") else MessageBundle.message(
                        "settings.scope.shortcut.highlight.windows"
                    )
                }

                "restrain" -> {
                    if (isMac) MessageBundle.message("settings.scope.shortcut.restrain.mac") else MessageBundle.message(
                        "settings.scope.shortcut.restrain.windows"
                    )
                }

                else -> ""
            }
        }
    }
}
