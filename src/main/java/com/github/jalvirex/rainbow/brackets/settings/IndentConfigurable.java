/*
 * Builds the application-level settings page for indent guide highlighting around an
 * IndentGuideSettingsPanel, which holds its own state plus an inner DialogPanel. The wrapper is
 * created on the first createComponent call and kept until disposeUIResources clears it. While the
 * field is null, isModified reports false and apply and reset skip both layers. Changes count as
 * pending when either layer reports them, and apply commits both before refreshing editor schemes.
 */
package com.github.jalvirex.rainbow.brackets.settings;

import com.github.jalvirex.rainbow.brackets.MessageBundle;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.ui.DialogPanel;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.EditorSchemeRefresher;

public final class IndentConfigurable implements Configurable.VariableProjectAppLevel, SearchableConfigurable {

    /**
     * Null before the first createComponent and after disposeUIResources, so every method checks
     * it before use.
     */
    @Nullable
    private IndentGuideSettingsPanel panel;

    @Override
    public @NotNull
    JComponent createComponent() {
        IndentGuideSettingsPanel indentPanel;
        // Reuses the existing wrapper, so repeated calls return the same component and unsaved
        // edits survive.
        if ((indentPanel = this.panel) == null) {
            indentPanel = new IndentGuideSettingsPanel();
            this.panel = indentPanel;
        }

        return indentPanel.getPanel();
    }

    @Override
    public boolean isModified() {
        IndentGuideSettingsPanel indentPanel = this.panel;
        // Asks the wrapper first and falls back to the inner DialogPanel only when the wrapper
        // reports no change, so either layer can make this true.
        if (!(indentPanel != null ? indentPanel.isModified() : false)) {
            indentPanel = this.panel;
            DialogPanel dialogPanel;
            boolean modified;
            if (indentPanel != null && (dialogPanel = indentPanel.getPanel()) != null) {
                modified = dialogPanel.isModified();
            } else {
                modified = false;
            }
            if (!modified) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void apply() {
        IndentGuideSettingsPanel indentPanel = this.panel;
        if (indentPanel != null) {
            // The wrapper applies before the DialogPanel commits its bound fields, and the scheme
            // refresh comes after both.
            indentPanel.apply();
        }

        indentPanel = this.panel;
        if (indentPanel != null) {
            DialogPanel dialogPanel = indentPanel.getPanel();
            if (dialogPanel != null) {
                dialogPanel.apply();
            }
        }

        EditorSchemeRefresher.refresh();
    }

    @Override
    public void reset() {
        IndentGuideSettingsPanel indentPanel = this.panel;
        if (indentPanel != null) {
            // Resets in the same order as apply and triggers no editor refresh.
            indentPanel.reset();
        }

        indentPanel = this.panel;
        if (indentPanel != null) {
            DialogPanel dialogPanel = indentPanel.getPanel();
            if (dialogPanel != null) {
                dialogPanel.reset();
            }
        }

    }

    @Override
    public void disposeUIResources() {
        // The next createComponent builds a fresh wrapper.
        this.panel = null;
    }

    @Nls
    public @NotNull
    String getDisplayName() {
        return MessageBundle.message("settings.indent.guidelines.highlighting");
    }

    @Override
    public @NotNull
    String getId() {
        return IndentConfigurable.configId;
    }

    @Override
    public boolean isProjectLevel() {
        return false;
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte b) {
            this();
        }
    }

    private static ConstructorMarker marker = new ConstructorMarker((byte) 0);
    /**
     * Same id the search contributor attaches to the indent guide labels.
     */
    private static String configId = "preferences.rainbow.brackets.indent";
}
