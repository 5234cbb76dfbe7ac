package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.lang.Language
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.project.Project
import com.intellij.psi.impl.source.tree.PsiFileImpl
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JToggleButton
import javax.swing.RepaintManager

/** Every component of type [T] in this tree, depth first. */
inline fun <reified T : Component> Component.all(): List<T> = tree().filterIsInstance<T>()

fun Component.tree(): List<Component> = listOf(this) + ((this as? Container)?.components?.flatMap { it.tree() } ?: emptyList())

/** The button (check box, toggle, push button) showing exactly [text]. */
fun Component.button(text: String): AbstractButton = all<AbstractButton>().single { it.text == text }

/** An option button of a segmented selector (a plain toggle, not a check box). */
fun Component.option(text: String): JToggleButton = all<JToggleButton>().single { it.javaClass == JToggleButton::class.java && it.text == text }

/** The text a pane shows, without markup, blanks folded. */
fun javax.swing.text.JTextComponent.plainText(): String =
    document.getText(0, document.length).replace('\u00a0', ' ').replace(Regex("\\s+"), " ").trim()

/** How many times an open editor was repainted (the editors' refresh) while [block] ran. */
fun editorRefreshes(block: () -> Unit): Int {
    val factory = EditorFactory.getInstance()
    val editor = factory.createEditor(Project(), PsiFileImpl(Language("TEXT")))
    var count = 0
    RepaintManager.setCurrentManager(object : RepaintManager() {
        override fun addDirtyRegion(c: JComponent, x: Int, y: Int, w: Int, h: Int) {
            if (c === editor.component) count++
        }
    })
    try {
        block()
    } finally {
        RepaintManager.setCurrentManager(null)
        factory.releaseEditor(editor)
    }
    return count
}

/** Puts the shared settings back to their defaults. */
fun resetSettings() = RainbowSettings.settings.loadState(RainbowSettings())
