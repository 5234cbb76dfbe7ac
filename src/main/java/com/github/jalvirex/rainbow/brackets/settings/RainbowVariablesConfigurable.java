/*
 * Provides the application-level Rainbow Variables settings page. A static initializer fixes the
 * set of offered languages once, from the IDE build number and C++ support. createComponent passes
 * that set to RainbowVariablesPanel to build a DialogPanel, which is cached until
 * disposeUIResources. apply commits the panel and refreshes editor schemes, while isModified and
 * reset act only while a panel exists.
 */
package com.github.jalvirex.rainbow.brackets.settings;

import com.github.jalvirex.rainbow.brackets.MessageBundle;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.ui.DialogPanel;

import java.util.Set;

import javax.swing.JComponent;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CppSupport;
import unnamed.EditorSchemeRefresher;
import unnamed.IdeNameProvider;

public final class RainbowVariablesConfigurable implements Configurable.VariableProjectAppLevel, SearchableConfigurable {

    @Nullable
    private DialogPanel panel;

    @Override
    public @NotNull JComponent createComponent() {
        DialogPanel dialogPanel;
        if ((dialogPanel = this.panel) == null) {
            // Every panel built by this class receives the same static language set, computed when
            // the class was initialized.
            dialogPanel = (new RainbowVariablesPanel(RainbowVariablesConfigurable.rainbowVariableLanguages)).getDialogPanel();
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
        this.panel = null;
    }

    @Nls
    public @NotNull String getDisplayName() {
        return MessageBundle.message("settings.rainbow.variables");
    }

    @Override
    public @NotNull String getId() {
        return RainbowVariablesConfigurable.configId;
    }

    @Override
    public boolean isProjectLevel() {
        return false;
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        /**
         * Lets code in the nested class read the static language set.
         */
        @NotNull
        private static Set<String> getRainbowVariableLanguages() {
            return RainbowVariablesConfigurable.rainbowVariableLanguages;
        }

        public ConstructorMarker(byte b) {
            this();
        }
    }

    private static RainbowVariablesConfigurable.ConstructorMarker marker = new RainbowVariablesConfigurable.ConstructorMarker((byte) 0);
    private static String configId = "preferences.rainbow.brackets.RainbowVariables";
    /**
     * Assigned exactly once, at the end of the static block below.
     */
    private static final Set<String> rainbowVariableLanguages;

    static {
        // languages offered on the settings page depend on the IDE build and on C++ support
        Set<String> languages = SetsKt.mutableSetOf(new String[]{"F#", "Dart", "FreeMarker"});
        // Builds up to 241 add C# and builds from 243 add SQL, so build 242 gets neither. For
        // example, build 241 yields F#, Dart, FreeMarker and C#, and build 243 yields F#, Dart,
        // FreeMarker and SQL.
        if (IdeNameProvider.buildNumber() <= 241) {
            languages.add("C#");
        }

        if (IdeNameProvider.buildNumber() >= 243) {
            languages.add("SQL");
        }

        // C++ depends only on CppSupport.isAvailable and can be added for any build number.
        if (CppSupport.isAvailable()) {
            languages.add("C++");
        }

        rainbowVariableLanguages = languages;
    }
}
