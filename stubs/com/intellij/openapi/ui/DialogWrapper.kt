// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import java.awt.FlowLayout
import java.awt.GraphicsEnvironment
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel

/**
 * A modal dialog with OK and Cancel. In a headless run nothing is opened: showing it only counts
 * the showing and ends as cancelled.
 */
abstract class DialogWrapper protected constructor(project: Project?) {
    var title: String = ""

    var exitCode: Int = CANCEL_EXIT_CODE
        private set

    val isOK: Boolean get() = exitCode == OK_EXIT_CODE

    /** How many times the dialog was shown. */
    var showCount: Int = 0
        private set

    /** The content made by [createCenterPanel] in [init]. */
    var centerPanel: JComponent? = null
        private set

    private var dialog: JDialog? = null

    protected abstract fun createCenterPanel(): JComponent?

    protected fun init() {
        centerPanel = createCenterPanel()
    }

    fun show() {
        showCount++
        lastShown = this
        exitCode = CANCEL_EXIT_CODE
        if (GraphicsEnvironment.isHeadless() || ApplicationManager.getApplication().isHeadlessEnvironment) return
        val ok = JButton("OK").apply { addActionListener { close(OK_EXIT_CODE) } }
        val cancel = JButton("Cancel").apply { addActionListener { close(CANCEL_EXIT_CODE) } }
        val window = JDialog(null as java.awt.Frame?, title, true).apply {
            defaultCloseOperation = JDialog.DISPOSE_ON_CLOSE
            centerPanel?.let { contentPane.add(it, BorderLayout.CENTER) }
            contentPane.add(JPanel(FlowLayout(FlowLayout.RIGHT)).apply { add(ok); add(cancel) }, BorderLayout.SOUTH)
            rootPane.defaultButton = ok
            pack()
            val screen = GraphicsEnvironment.getLocalGraphicsEnvironment().maximumWindowBounds
            setSize(minOf(width, screen.width), minOf(height, screen.height)) // the content scrolls
            setLocationRelativeTo(null)
        }
        dialog = window // set before the modal showing, so that OK and Cancel can close it
        window.isVisible = true
    }

    fun showAndGet(): Boolean {
        show()
        return isOK
    }

    fun close(exitCode: Int) {
        this.exitCode = exitCode
        dialog?.dispose()
        dialog = null
    }

    companion object {
        const val OK_EXIT_CODE = 0
        const val CANCEL_EXIT_CODE = 1

        /** The dialog shown last, for a headless run to look at. */
        var lastShown: DialogWrapper? = null
            private set
    }
}
