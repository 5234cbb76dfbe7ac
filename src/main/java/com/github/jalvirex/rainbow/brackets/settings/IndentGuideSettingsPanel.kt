/*
 * Builds the indent-guide section of the plugin's settings page with the Kotlin UI DSL and keeps
 * it in step with RainbowSettings.settings. A segmented button shows five option keys as localized
 * labels, and each selection swaps the preview image and rechecks whether the strength slider is
 * enabled. The host settings page calls isModified, apply and reset. apply turns the chosen label
 * back into a key, may store "Only selected indent guide" instead of a richer choice while queuing
 * a notice, and then resyncs the button from the stored settings. The lateinit fields are assigned
 * inside the init builder, so the helpers only work once construction finishes.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle.message
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.SegmentedButton
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindValue
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.plus
import com.intellij.ui.dsl.builder.showValueHint
import com.intellij.ui.layout.ComponentPredicate
import unnamed.FeatureNoticeRunnable
import unnamed.FeatureFlags
import unnamed.LicenseGate2
import unnamed.LocalizedStrings
import unnamed.PreviewIconLoader
import unnamed.SessionState
import javax.swing.Icon
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JSlider
import javax.swing.SwingConstants

class IndentGuideSettingsPanel {
    val panel: DialogPanel
    private lateinit var enableCheckBox: JCheckBox
    private lateinit var optionsButton: SegmentedButton<String>
    private lateinit var strengthSlider: JSlider
    private lateinit var previewLabel: JLabel

    init {
        panel = panel {
            group(message("settings.indent.guidelines.highlighting"), false) {
                row {
                    // The checkbox is hidden, and its getter reads isShowRainbowIndentGuides.
                    // apply also sets its selected state directly.
                    enableCheckBox = checkBox(message("settings.indent.enable"))
                        .bindSelected(
                            getter = { RainbowSettings.settings.isShowRainbowIndentGuides },
                            setter = { _ ->
                                IndentOptionLabels.toOptionKey(optionsButton.selectedItem) == "None"
                            }
                        ).visible(false).component
                }

                row {
                    optionsButton = segmentedButton(
                        items = getOptionLabels(),
                        renderer = { text = it }
                    ).apply {
                        // The initial item is set before the listener is attached. previewLabel
                        // and strengthSlider are only assigned later in this builder, so a
                        // listener firing now would touch uninitialized lateinit fields.
                        selectedItem = getCurrentOptionLabel()
                        whenItemSelected {
                            updatePreview()
                            updateStrengthEnabled()
                        }
                    }
                }
                row {
                    panel {
                        row {
                            // The first preview comes from the stored option key, not from a user
                            // selection.
                            val initialIcon = getPreviewIcon(getCurrentOptionLabel())
                            previewLabel = JLabel(initialIcon, SwingConstants.CENTER).apply {
                                this.verticalTextPosition = SwingConstants.BOTTOM
                                this.horizontalTextPosition = SwingConstants.CENTER
                            }
                            cell(previewLabel)
                        }
                    }
                }.topGap(TopGap.SMALL)
                    .bottomGap(BottomGap.SMALL)

                row(message("settings.indent.strength")) {
                    // The slider runs from 0 to 100 with ticks every 5 and 10. The getter scales
                    // the stored fraction, so 0.3f shows as 30.
                    strengthSlider = slider(0, 100, 5, 10)
                        .showValueHint()
                        .bindValue(
                            getter = { (RainbowSettings.settings.indentGuideLineHighlightingStrength * 100).toInt() },
                            setter = { newValue ->
                                val strengthFeatureName = "Adjust indent guide line highlight strength"
                                val newStrength = newValue / 100.0f
                                val shouldApply = if (newStrength == 0.3f) {
                                    true
                                } else {
                                    if (SessionState.isReady()) {
                                        val msg = LocalizedStrings.replacePlaceholders(
                                            LocalizedStrings.getIndentFeatureNoticeText(),
                                            mapOf("feature" to strengthFeatureName)
                                        ) + LocalizedStrings.payCreditCardText
                                        // With ModalityState.nonModal the runnable waits until no
                                        // modal dialog is showing, such as the settings dialog
                                        // itself.
                                        ApplicationManager.getApplication()
                                            .invokeLater(FeatureNoticeRunnable(msg), ModalityState.nonModal())
                                        false
                                    } else {
                                        true
                                    }
                                }
                                if (shouldApply) {
                                    RainbowSettings.settings.indentGuideLineHighlightingStrength = newStrength
                                } else {
                                    RainbowSettings.settings.indentGuideLineHighlightingStrength = 0.3f
                                }
                            }
                        )
                        .enabledIf(ComponentPredicate.fromValue(LicenseGate2.current().isLicensed))
                        .component
                }
            }

            // This notice row sits outside the group and is centered at the bottom of the page.
            row {
                comment(
                    """<icon src='AllIcons.General.Information'>&nbsp;${message("settings.paid.notice")}"""
                ).align(AlignX.CENTER + AlignY.BOTTOM)
            }.topGap(TopGap.MEDIUM)
        }
        // This runs only after every lateinit field has been assigned by the builder above.
        updateStrengthEnabled()
        FeatureFlags.setEnabled(false)
    }

    /**
     * Only the option button is compared here. The check works on localized labels, so it relies
     * on localize giving the same label for the stored key each time.
     */
    fun isModified(): Boolean = optionsButton.selectedItem != getCurrentOptionLabel()

    fun apply() {
        // When nothing is selected, settings are left unchanged.
        val selectedLabel = optionsButton.selectedItem ?: return
        val selectedKey = IndentOptionLabels.toOptionKey(selectedLabel)

        RainbowSettings.settings.isShowRainbowIndentGuides = selectedKey != "None"
        // The hidden checkbox is kept in step with the flag that was just written.
        enableCheckBox.isSelected = RainbowSettings.settings.isShowRainbowIndentGuides

        // For example, "Focus mode" or "All indent guide related" count as richer options. "None"
        // and "Only selected indent guide" do not.
        val willUseHighlight = selectedKey != "Only selected indent guide" && selectedKey != "None"
        val featureName = "rich highlight indent guide options"

        // Richer options fall back to "Only selected indent guide" when the notice is shown
        val shouldApplySelection = willUseHighlight.not() || run {
            // Because of the short-circuit, this block runs only for richer options. With the
            // session ready it queues the notice and yields false, and otherwise it yields true.
            if (SessionState.isReady()) {
                val message =
                    LocalizedStrings.replacePlaceholders(
                        LocalizedStrings.getIndentFeatureNoticeText(),
                        mapOf("feature" to featureName)
                    ) + LocalizedStrings.payCreditCardText
                ApplicationManager.getApplication().invokeLater(
                    FeatureNoticeRunnable(message),
                    ModalityState.nonModal()
                )
                false
            } else {
                true
            }
        }

        if (shouldApplySelection) {
            RainbowSettings.settings.indentGuidesOptions = selectedKey
        } else {
            RainbowSettings.settings.indentGuidesOptions = "Only selected indent guide"
        }

        // The button is reloaded from what was actually stored. After a fallback it shows "Only
        // selected indent guide", and isModified then returns false.
        optionsButton.selectedItem = getCurrentOptionLabel()
        updatePreview()
        updateStrengthEnabled()
    }

    /**
     * Any unsaved selection is dropped, and the preview and slider follow the stored option.
     */
    fun reset() {
        optionsButton.selectedItem = getCurrentOptionLabel()
        updatePreview()
        updateStrengthEnabled()
    }

    /**
     * The list order sets the button order. Each label is the localized form of a stored option
     * key.
     */
    private fun getOptionLabels(): List<String> {
        return listOf(
            IndentOptionLabels.localize("None"),
            IndentOptionLabels.localize("Only selected indent guide"),
            IndentOptionLabels.localize("Only current indent guide"),
            IndentOptionLabels.localize("All indent guide related"),
            IndentOptionLabels.localize("Focus mode"),
        )
    }

    /**
     * Maps the stored key to its label. IndentOptionLabels.toOptionKey does the reverse.
     */
    private fun getCurrentOptionLabel(): String {
        return IndentOptionLabels.localize(RainbowSettings.settings.indentGuidesOptions)
    }

    /**
     * Each key maps to a bundled preview image loaded at 600. An unrecognized key falls back to
     * the "None" image.
     */
    private fun getPreviewIcon(optionLabel: String): Icon {
        return when (IndentOptionLabels.toOptionKey(optionLabel)) {
            "None" -> PreviewIconLoader.load("/preview/indent.guide.none.jpg", 600)
            "Only selected indent guide" -> PreviewIconLoader.load("/preview/indent.guide.selected.jpg", 600)
            "Only current indent guide" -> PreviewIconLoader.load("/preview/indent.guide.current.jpg", 600)
            "All indent guide related" -> PreviewIconLoader.load("/preview/indent.guide.all.jpg", 600)
            "Focus mode" -> PreviewIconLoader.load("/preview/indent.guide.focus.jpg", 600)
            else -> PreviewIconLoader.load("/preview/indent.guide.none.jpg", 600)
        }
    }

    private fun updatePreview() {
        // With no selection, the previous image stays.
        val selectedLabel = optionsButton.selectedItem ?: return
        previewLabel.icon = getPreviewIcon(selectedLabel)
        previewLabel.repaint()
    }

    /**
     * The slider is enabled only when licensed, an item is selected, and that item's key is not
     * "None".
     */
    private fun updateStrengthEnabled() {
        val optionLabel = optionsButton.selectedItem
        strengthSlider.isEnabled = LicenseGate2.current().isLicensed && optionLabel != null &&
            IndentOptionLabels.toOptionKey(optionLabel) != "None"
    }
}
