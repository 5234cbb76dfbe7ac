/*
 * Provides the application-level stop-list settings page, whose search labels describe what not to
 * rainbowify. It holds a DialogPanel created by StopListPanel on the first createComponent call
 * and cleared by disposeUIResources. While the panel is null, isModified is false and reset does
 * nothing, but apply still refreshes editor schemes.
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

public final class StopListConfigurable implements Configurable.VariableProjectAppLevel, SearchableConfigurable {

    @Nullable
    private DialogPanel panel;

    @Override
    public @NotNull JComponent createComponent() {
        DialogPanel dialogPanel;
        // Builds the panel only once and then returns the cached instance, so unsaved edits are
        // kept.
        if ((dialogPanel = this.panel) == null) {
            dialogPanel = (new StopListPanel()).createPanel();
            this.panel = dialogPanel;
        }

        return dialogPanel;
    }

    @Override
    public boolean isModified() {
        DialogPanel dialogPanel = this.panel;
        return dialogPanel != null ? dialogPanel.isModified() : false;
    }

    @Override
    public void apply() {
        DialogPanel dialogPanel = this.panel;
        if (dialogPanel != null) {
            dialogPanel.apply();
        }

        // Runs after the commit and also when no panel was open.
        EditorSchemeRefresher.refresh();
    }

    @Override
    public void reset() {
        DialogPanel dialogPanel = this.panel;
        if (dialogPanel != null) {
            dialogPanel.reset();
        }

    }

    @Override
    public void disposeUIResources() {
        // The next createComponent creates a new StopListPanel.
        this.panel = null;
    }

    @Nls
    public @NotNull String getDisplayName() {
        return MessageBundle.message("settings.stop.name");
    }

    @Override
    public @NotNull String getId() {
        return StopListConfigurable.configId;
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
     * Same id the search contributor attaches to the "Do NOT rainbowify" labels and the Reader
     * Mode label.
     */
    private static String configId = "preferences.rainbow.brackets.stop.list";
}
