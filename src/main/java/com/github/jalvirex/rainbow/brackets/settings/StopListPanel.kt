/*
 * Builds the Stop-list settings page, whose controls are bound to the RainbowSettings fields that
 * RainbowVisitorBase and RainbowBracketVisitor check before colouring anything.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.bindIntText
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel

/** The Stop-list page. */
class StopListPanel {
    fun createPanel(): DialogPanel = panel {
        // Fetched once, so every binding on the page writes to the same service object.
        val settings = RainbowSettings.settings
        row { checkBox("Do NOT rainbowify brackets without content").bindSelected(settings::doNOTRainbowifyBracketsWithoutContent) }
        row { checkBox("Do NOT rainbowify the first level").bindSelected(settings::doNOTRainbowifyTheFirstLevel) }
        row { checkBox("Do NOT rainbow indents in Zen mode").bindSelected(settings::doNOTRainbowIndentsInZenMode) }
        row { checkBox("Do NOT rainbowify template string").bindSelected(settings::doNOTRainbowifyTemplateString) }
        row {
            // The check box and the line count share a row; the threshold only matters while the
            // box is ticked.
            checkBox("Do NOT rainbowify files with more than").bindSelected(settings::doNOTRainbowifyBigFiles)
            intTextField().bindIntText(settings::bigFilesLinesThreshold)
            label("lines")
        }
        row("Do NOT rainbowify these languages (name or extension, comma separated)") {
            // Each entry is a language id or a file extension, so " Kotlin , md" matches a file in
            // the kotlin language or any .md file.
            textField().bindText(settings::languageBlacklist)
        }
        row { checkBox("Disable the Reader Mode").bindSelected(settings::disableReaderMode) }
    }
}
