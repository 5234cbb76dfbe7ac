/*
 * Builds the Languages settings page from three check boxes bound to flags of the shared
 * RainbowSettings service, so applying the returned DialogPanel writes each ticked state into the
 * stored settings.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel

/** The Languages page. */
class LangSettingsPanel {
    fun createPanel(): DialogPanel = panel {
        row { checkBox("Rainbowify tag name in XML/HTML/template").bindSelected(RainbowSettings.settings::rainbowifyTagNameInXML) }
        row { checkBox("Rainbowify tag name in YAML").bindSelected(RainbowSettings.settings::rainbowifyTagNameInYAML) }
        row { checkBox("Rainbowify Python keywords").bindSelected(RainbowSettings.settings::rainbowifyPythonKeywords) }
    }
}
