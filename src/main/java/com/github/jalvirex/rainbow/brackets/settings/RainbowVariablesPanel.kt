/*
 * Builds the rainbow-variables settings page with the Kotlin UI DSL. Its checkboxes are bound
 * through bindSelected to RainbowSettings.settings, so stored values change only when the DSL
 * applies the panel. The master checkbox also switches the platform RainbowHighlighter on the
 * global colour scheme and refreshes editors as soon as it is clicked. A preview image follows
 * that checkbox. A licence-gated grid of per-key checkboxes edits semanticHighlightingList. The
 * enable row must be built first, because the preview row and the enabledIf condition read
 * enableCheckBox.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.intellij.codeHighlighting.RainbowHighlighter
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.actionListener
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.plus
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.and
import com.intellij.ui.layout.selected
import unnamed.EditorSchemeRefresher
import unnamed.LicenseGate2
import unnamed.PreviewIconLoader
import java.awt.event.ActionEvent
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.SwingConstants

/**
 * Takes the key set, gets one checkbox per key in natural order, and builds the whole panel once
 * during construction.
 */
class RainbowVariablesPanel(keys: Set<String>) {
    var dialogPanel: DialogPanel
        private set

    /**
     * Assigned while the first row is built; later rows read it, so moving that row down would hit
     * an uninitialised lateinit.
     */
    private lateinit var enableCheckBox: JCheckBox
    private lateinit var semanticCheckBox: JCheckBox

    init {
        dialogPanel = panel {
            val checkBoxes: List<Pair<String, JCheckBox>> = buildSortedCheckBoxes(keys)
            row {
                enableCheckBox = checkBox(MessageBundle.message("settings.rainbow.variables.enable"))
                    .bindSelected(RainbowSettings.settings::isEnableRainbowVariables)
                    .comment(MessageBundle.message("settings.rainbow.variables.aka"))
                    .gap(RightGap.SMALL)
                    .actionListener { _, _ ->
                        val globalColorsScheme = EditorColorsManager.getInstance().globalScheme
                        // The checkbox state is read live, but the semantic flag comes from saved
                        // settings, so an unapplied change to the lower checkbox is not seen here.
                        val enableRainbowVariables = enableCheckBox.isSelected
                        val enableRainbowVariablesBySemanticHighlighting =
                            RainbowSettings.settings.isEnableRainbowVariablesBySemanticHighlighting
                        // Three cases: enabled without the semantic option turns the platform
                        // rainbow on, enabled with it leaves the scheme untouched, and disabled
                        // always turns it off.
                        if (enableRainbowVariables) {
                            if (!enableRainbowVariablesBySemanticHighlighting) {
                                RainbowHighlighter.setRainbowEnabled(globalColorsScheme, null, true)
                            }
                        } else {
                            RainbowHighlighter.setRainbowEnabled(globalColorsScheme, null, false)
                        }
                        // Refreshes editors so the scheme change shows without reopening files.
                        EditorSchemeRefresher.refresh(EditorColorsManager.getInstance().globalScheme)
                    }.component

                browserLink("YouTube Video", "https://www.youtube.com/watch?v=8WRH59PQ5Dk")
            }
            indent {
                row {
                    panel {
                        row {
                            val preferWidth = 500
                            val enablePreviewImage = PreviewIconLoader.load("/preview/rainbow.variables.enabled.jpg", preferWidth)
                            val disablePreviewImage =
                                PreviewIconLoader.load("/preview/rainbow.variables.disabled.jpg", preferWidth)
                            val label = JLabel(
                                if (RainbowSettings.settings.isEnableRainbowVariables) {
                                    enablePreviewImage
                                } else {
                                    disablePreviewImage
                                },
                                SwingConstants.CENTER
                            )
                            label.verticalTextPosition = SwingConstants.BOTTOM
                            label.horizontalTextPosition = SwingConstants.CENTER
                            // Takes the first action listener, which is the one the enable row
                            // installed, and replaces it with a wrapper that runs it before
                            // swapping the preview icon.
                            val listener = enableCheckBox.actionListeners.firstOrNull()
                            enableCheckBox.removeActionListener(listener)
                            enableCheckBox.addActionListener { event: ActionEvent ->
                                listener?.actionPerformed(event) // run original logic
                                // The starting icon comes from the saved setting, while later
                                // swaps follow the live checkbox, whether or not the change has
                                // been applied.
                                label.icon = if (enableCheckBox.isSelected) enablePreviewImage else disablePreviewImage
                                label.repaint()
                            }
                            cell(label)
                        }
                    }
                }.topGap(TopGap.SMALL).bottomGap(BottomGap.SMALL)
            }
            // This block is enabled only while the master checkbox is ticked and the licence was
            // valid; the licence check is read once, when the panel is built.
            indent {
                if (checkBoxes.isNotEmpty()) {
                    row {
                        label(MessageBundle.message("settings.rainbow.variables.for"))
                        comment(MessageBundle.message("settings.rainbow.variables.premiun"))
                    }

                    panel {
                        val count = checkBoxes.size
                        val columns = 3
                        // Ceiling division: for 7 boxes, rows = (7 + 2) / 3 = 3.
                        val rows = (count + columns - 1) / columns
                        // check boxes are laid out column by column
                        for (i in 0 until rows) {
                            row {
                                for (j in 0 until columns) {
                                    // Column-major index: with 3 rows, row 0 holds boxes 0, 3 and
                                    // 6, while row 2 holds 2 and 5; index 8 is past the list, so
                                    // getOrNull skips it.
                                    val index = i + rows * j
                                    checkBoxes.getOrNull(index)?.let { pair ->
                                        val (text, checkBox) = pair
                                        // Without a valid licence the getter shows every box
                                        // unchecked.
                                        cell(checkBox)
                                            .bindSelected(
                                                getter = {
                                                    if (!LicenseGate2.current().isValid) return@bindSelected false
                                                    RainbowSettings.settings.semanticHighlightingList.contains(text)
                                                },
                                                setter = { selected ->
                                                    if (LicenseGate2.current().isValid && selected) {
                                                        // Adds the key only when the licence is valid and
                                                        // the box is ticked.
                                                        RainbowSettings.settings.semanticHighlightingList += text
                                                    } else {
                                                        // Applying while unlicensed, or with the box
                                                        // cleared, removes the key from the list.
                                                        RainbowSettings.settings.semanticHighlightingList -= text
                                                    }
                                                },
                                            )
                                            .gap(RightGap.COLUMNS)
                                            .actionListener { _, _ ->
                                                EditorSchemeRefresher.refresh(EditorColorsManager.getInstance().globalScheme)
                                            }
                                    }
                                }
                            }.layout(RowLayout.PARENT_GRID)
                        }
                    }
                }
            }.enabledIf(enableCheckBox.selected and ComponentPredicate.fromValue(LicenseGate2.current().isValid))
            row {
                // Bound to the flag that the enable listener consults: while it is set, enabling
                // does not turn on the platform rainbow.
                semanticCheckBox = checkBox(MessageBundle.message("settings.rainbow.variables.myself"))
                    .bindSelected(RainbowSettings.settings::isEnableRainbowVariablesBySemanticHighlighting)
                    .comment("⚠️${MessageBundle.message("settings.rainbow.variables.myself.warn")}")
                    .gap(RightGap.SMALL)
                    .component
            }
            row {
                // Notice shown at the bottom of the panel, centred horizontally.
                comment("<icon src='AllIcons.General.Information'>&nbsp;${MessageBundle.message("settings.paid.notice")}")
                    .align(AlignX.CENTER + AlignY.BOTTOM)
            }.topGap(TopGap.MEDIUM)
        }
    }

    /**
     * Gives each distinct key a checkbox labelled with the key itself.
     */
    private fun buildSortedCheckBoxes(keys: Set<String>): List<Pair<String, JCheckBox>> {

        val checkBoxesMap = keys.fold(linkedMapOf<String, JCheckBox>()) { map, key ->
            if (key !in map) {
                map[key] = JCheckBox(key)
            }
            map
        }
        // Sorts by label with natural ordering, so "var2" comes before "var10".
        return checkBoxesMap.toList()
            .sortedWith { (_, first), (_, second) ->
                StringUtil.naturalCompare(first.text, second.text)
            }
    }
}
