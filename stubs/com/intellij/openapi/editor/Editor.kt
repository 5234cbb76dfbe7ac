// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiFile
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

interface Editor : UserDataHolder {
    val project: Project?
    val caretModel: CaretModel
    val contentComponent: JComponent
    val component: JComponent
    val isDisposed: Boolean
    val document: Document
}

class Document(val text: String) {
    val textLength: Int get() = text.length
}

class CaretModel(private val editor: Editor) {
    /** The caret offset; setting it directly fires no event. */
    var offset: Int = 0

    /** Moves the caret and tells the caret listeners registered with [EditorFactory]. */
    fun moveToOffset(offset: Int) {
        this.offset = offset
        EditorFactory.getInstance().eventMulticaster.fireCaretPositionChanged(CaretEvent(editor))
    }
}

/** An editor showing [psiFile]; its components count as showing until it is released. */
open class EditorImpl(override val project: Project?, val psiFile: PsiFile?) : UserDataHolderBase(), Editor {
    override var isDisposed: Boolean = false
        internal set
    override val caretModel = CaretModel(this)
    override val document = Document(psiFile?.text ?: "")
    override val contentComponent: JComponent = ShownPanel()
    override val component: JComponent = ShownPanel().apply { add(contentComponent) }

    private inner class ShownPanel : JPanel() {
        override fun isShowing(): Boolean = !isDisposed
    }
}

class EditorFactory private constructor() {
    private val editors = CopyOnWriteArrayList<Editor>()
    val eventMulticaster = EditorEventMulticaster()

    val allEditors: Array<Editor> get() = editors.toTypedArray()

    /** Opens an editor on the file, as the host does when the user opens it. */
    fun createEditor(project: Project, psiFile: PsiFile): EditorImpl = EditorImpl(project, psiFile).also { editors += it }

    /** Repaints the open editors, as after a colour change. */
    fun refreshAllEditors() {
        editors.forEach { it.component.repaint() }
    }

    fun releaseEditor(editor: Editor) {
        editors -= editor
        (editor as? EditorImpl)?.isDisposed = true
    }

    companion object {
        private val instance = EditorFactory()

        @JvmStatic
        fun getInstance(): EditorFactory = instance
    }
}

/** Passes caret events of every editor to the listeners registered here. */
class EditorEventMulticaster internal constructor() {
    private val caretListeners = CopyOnWriteArrayList<CaretListener>()

    /** The listener stays until removed; the parent disposable is kept as the host's API asks, not watched. */
    fun addCaretListener(listener: CaretListener, parentDisposable: com.intellij.openapi.Disposable) {
        caretListeners += listener
    }

    fun removeCaretListener(listener: CaretListener) {
        caretListeners -= listener
    }

    internal fun fireCaretPositionChanged(event: CaretEvent) {
        caretListeners.forEach { it.caretPositionChanged(event) }
    }
}
