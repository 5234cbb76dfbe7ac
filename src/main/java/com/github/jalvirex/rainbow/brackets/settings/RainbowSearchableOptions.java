/*
 * Registers the plugin's setting labels with the IDE settings search, so typing a label can lead
 * to the page that holds it. processOptions walks seven fixed label lists, one for each settings
 * page. It passes each label and that page's configurable id to addOption, which files it under
 * the shared "Rainbow Brackets" display name. The root, language, stop list, indent, scope and
 * variables ids match the getId strings of the configurables beside this class.
 */
package com.github.jalvirex.rainbow.brackets.settings;

import com.intellij.ide.ui.search.SearchableOptionContributor;
import com.intellij.ide.ui.search.SearchableOptionProcessor;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class RainbowSearchableOptions extends SearchableOptionContributor {

    @Override
    public void processOptions(@NotNull SearchableOptionProcessor processor) {

        // Labels for the root page; each list below follows the same pattern with its own page id.
        for (String optionName : CollectionsKt.listOf(new String[]{
                "Enable rainbow brackets",
                "Enable rainbow round brackets",
                "Enable rainbow squiggly brackets",
                "Enable rainbow square brackets",
                "Enable rainbow angle brackets"})) {
            RainbowSearchableOptions.addOption(processor, optionName, "preferences.rainbow.brackets.root");
        }

        for (String optionName : CollectionsKt.listOf(new String[]{
                "Rainbowify tag name in XML/HTML/template",
                "Rainbowify tag name in YAML",
                "Rainbowify Python keywords"})) {
            RainbowSearchableOptions.addOption(processor, optionName, "preferences.rainbow.brackets.lang");
        }

        // Stop list labels, indexed exactly as written, including the capitalised NOT and the
        // parenthesised hint.
        for (String optionName : CollectionsKt.listOf(new String[]{
                "Do NOT rainbowify brackets without content",
                "Do NOT rainbowify the first level",
                "Do NOT rainbow indents in Zen mode",
                "Do NOT rainbowify template string",
                "Do NOT rainbowify files with more than",
                "Do NOT rainbowify these languages (name or extension, comma separated)",
                "Disable the Reader Mode"})) {
            RainbowSearchableOptions.addOption(processor, optionName, "preferences.rainbow.brackets.stop.list");
        }

        // Color labels keep their "restart required" notes, so the note text is searchable too.
        for (String optionName : CollectionsKt.listOf(new String[]{
                "Apply colors of round for all brackets",
                "Cycle count on all brackets",
                "Use color generator",
                "Use color generator for rainbow variables(restart required)",
                "Color generator hue option(#00FFFF format allowed, restart required)",
                "Color generator luminosity option(restart required)",
                "Number of colors (restart required)"})) {
            RainbowSearchableOptions.addOption(processor, optionName, "preferences.rainbow.brackets.color");
        }

        for (String optionName : CollectionsKt.listOf(new String[]{
                "Show rainbow indent guides",
                "Indent guides highlight options",
                "Indent guides effect strength"})) {
            RainbowSearchableOptions.addOption(processor, optionName, "preferences.rainbow.brackets.indent");
        }

        for (String optionName : CollectionsKt.listOf(new String[]{
                "Press any key to remove the highlighting effects (use ESC to remove effects by default)",
                "Scope highlighting effect strength",
                "Border highlighting effect strength",
                "Restrain highlighting effect strength"})) {
            RainbowSearchableOptions.addOption(processor, optionName, "preferences.rainbow.brackets.scope");
        }

        // Labels for the Rainbow Variables page, whose id matches RainbowVariablesConfigurable.
        for (String optionName : CollectionsKt.listOf(new String[]{
                "Enable Rainbow Variables",
                "I will enable Semantic Highlighting by myself"})) {
            RainbowSearchableOptions.addOption(processor, optionName, "preferences.rainbow.brackets.RainbowVariables");
        }

    }

    /**
     * Records one label, which serves as both the indexed text and the hit shown. The path is null
     * and the final argument enables stemming, so other word forms of a label can also match.
     */
    private static void addOption(SearchableOptionProcessor processor, String optionName, String configId) {
        processor.addOptions(optionName, null, optionName, configId,
                "Rainbow Brackets", true);
    }
}
