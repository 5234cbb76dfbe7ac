/*
 * Provides the application-level scope highlighting settings page around a
 * ScopeHighlightSettingsPanel, which carries its own state plus an inner DialogPanel. The wrapper
 * is built on the first createComponent call and cleared by disposeUIResources, and isModified is
 * true when either layer reports changes. apply commits the wrapper and then the DialogPanel, and
 * updates caret listeners. It then reads the saved current-block option and refreshes all editors
 * through the listener for "Restrain", "Highlight" or "Border". It finishes by refreshing editor
 * schemes.
 */
package com.github.jalvirex.rainbow.brackets.settings;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.ui.DialogPanel;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.github.jalvirex.rainbow.brackets.MessageBundle;
import unnamed.BorderCaretListener;
import unnamed.BracketHighlightAction;
import unnamed.EditorSchemeRefresher;
import unnamed.HighlightCaretListener;
import unnamed.RestrainCaretListener;

public final class ScopeConfigurable implements Configurable.VariableProjectAppLevel, SearchableConfigurable {

    @Nullable
    private ScopeHighlightSettingsPanel panel;

    @Override
    public @NotNull
    JComponent createComponent() {
        ScopeHighlightSettingsPanel scopePanel;
        // Reuses the cached wrapper, so the returned component and its unsaved edits stay the same
        // across calls.
        if ((scopePanel = this.panel) == null) {
            scopePanel = new ScopeHighlightSettingsPanel();
            this.panel = scopePanel;
        }

        return scopePanel.getPanel();
    }

    @Override
    public boolean isModified() {
        ScopeHighlightSettingsPanel scopePanel = this.panel;
        // Checks the inner DialogPanel only when the wrapper reports no change; no panel, or both
        // layers unchanged, yields false.
        if (!(scopePanel != null ? scopePanel.isModified() : false)) {
            scopePanel = this.panel;
            DialogPanel dialogPanel;
            boolean modified;
            if (scopePanel != null && (dialogPanel = scopePanel.getPanel()) != null) {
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

    // runs the listener that matches the selected current-block highlight option
    private static void applyCurrentBlockHighlight() {
        // Reads the option from the global settings rather than from the panel.
        String highlightCurrentBlockOptions = RainbowSettings.Companion.getSettings().getHighlightCurrentBlockOptions();
        // Switches on the string's hashCode and then confirms with equals, because distinct
        // strings can share a hash. A value with no matching case, or a hash match whose equals
        // fails, refreshes nothing.
        switch (highlightCurrentBlockOptions.hashCode()) {
            case -271908472:
                if (highlightCurrentBlockOptions.equals("Restrain")) {
                    RestrainCaretListener.INSTANCE.refreshAllEditors();
                }
                break;
            case 2433880:
                if (highlightCurrentBlockOptions.equals("None")) {
                    // "None" returns early, leaving editors untouched.
                    return;
                }
                break;
            case 1322757268:
                if (highlightCurrentBlockOptions.equals("Highlight")) {
                    HighlightCaretListener.INSTANCE.refreshAllEditors();
                }
                break;
            case 1995530316:
                if (highlightCurrentBlockOptions.equals("Border")) {
                    BorderCaretListener.INSTANCE.refreshAllEditors();
                }
        }

    }

    @Override
    public void apply() {
        ScopeHighlightSettingsPanel scopePanel = this.panel;
        if (scopePanel != null) {
            // The wrapper applies before the DialogPanel commits, matching the order used in
            // reset.
            scopePanel.apply();
        }

        scopePanel = this.panel;
        if (scopePanel != null) {
            DialogPanel dialogPanel = scopePanel.getPanel();
            if (dialogPanel != null) {
                dialogPanel.apply();
            }
        }

        // Updating the caret listeners and reading the option both happen only after both layers
        // have committed.
        BracketHighlightAction.HighlightSupport.updateCaretListeners();
        // Same dispatch as applyCurrentBlockHighlight, except that "None" breaks instead of
        // returning, so the scheme refresh below still runs.
        String highlightCurrentBlockOptions = RainbowSettings.Companion.getSettings().getHighlightCurrentBlockOptions();
        switch (highlightCurrentBlockOptions.hashCode()) {
            case -271908472:
                if (highlightCurrentBlockOptions.equals("Restrain")) {
                    RestrainCaretListener.INSTANCE.refreshAllEditors();
                }
                break;
            case 2433880:
                break;
            case 1322757268:
                if (highlightCurrentBlockOptions.equals("Highlight")) {
                    HighlightCaretListener.INSTANCE.refreshAllEditors();
                }
                break;
            case 1995530316:
                if (highlightCurrentBlockOptions.equals("Border")) {
                    BorderCaretListener.INSTANCE.refreshAllEditors();
                }
        }

        // Reached for every option value, including "None" and unrecognised strings.
        EditorSchemeRefresher.refresh();
    }

    @Override
    public void reset() {
        ScopeHighlightSettingsPanel scopePanel = this.panel;
        if (scopePanel != null) {
            // Resets both layers but refreshes no listeners or editors.
            scopePanel.reset();
        }

        scopePanel = this.panel;
        if (scopePanel != null) {
            DialogPanel dialogPanel = scopePanel.getPanel();
            if (dialogPanel != null) {
                dialogPanel.reset();
            }
        }

    }

    @Override
    public void disposeUIResources() {
        this.panel = null;
    }

    @Nls
    public @NotNull String getDisplayName() {
        return MessageBundle.message("settings.scope.highlighting");
    }

    @Override
    public @NotNull String getId() {
        // Returns the literal, which equals the configId field below.
        return "preferences.rainbow.brackets.scope";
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
    private static String configId = "preferences.rainbow.brackets.scope";
}
