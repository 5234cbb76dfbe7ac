package unnamed

import com.github.jalvirex.rainbow.brackets.getFeaturesTableHtml
import com.github.jalvirex.rainbow.brackets.MessageBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.util.ui.HTMLEditorKitBuilder
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JScrollPane

/** Shows the notice, if any, above the features of the free and the paid plug-in; OK leads to the purchase. */
class PremiumDialog(project: Project?, private val notice: String? = null) : DialogWrapper(project) {
    init {
        title = MessageBundle.message("plugin.name")
        init()
    }

    override fun createCenterPanel(): JComponent {
        val pane = JEditorPane()
        pane.editorKit = HTMLEditorKitBuilder.simple()
        pane.isEditable = false
        pane.text = "<html>" + (notice?.let { "<p>$it</p>" } ?: "") + getFeaturesTableHtml() + "</html>"
        pane.caretPosition = 0 // opens at the top, where the notice is
        return JScrollPane(pane)
    }
}

/** Shows the premium dialog, once automatically, for a refused setting's notice. */
class FeatureNoticeRunnable(private val message: String) : Runnable {
    override fun run() {
        RainbowNotifications.showDialogAndOpen(null, message, manual = false)
    }
}
