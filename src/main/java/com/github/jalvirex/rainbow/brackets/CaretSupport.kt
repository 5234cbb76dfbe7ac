package com.github.jalvirex.rainbow.brackets

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.StartupActivity
import unnamed.BracketHighlightAction

/**
 * Registers the caret listener of the stored scope option when a project opens; [instance] is the
 * parent disposable of those listeners.
 */
class CaretSupport : StartupActivity, Disposable {
    override fun runActivity(project: Project) {
        BracketHighlightAction.updateCaretListeners()
    }

    override fun dispose() {}

    companion object {
        val instance = CaretSupport()
    }
}
