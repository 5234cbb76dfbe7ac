package unnamed

import com.github.jalvirex.rainbow.brackets.settings.PurchaseCommentRow
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.IconLoader
import com.intellij.openapi.util.Ref
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.EditorNotifications
import com.intellij.ui.HyperlinkLabel
import com.intellij.util.IconUtil
import java.awt.Desktop
import java.net.URI
import javax.swing.Icon

/** Utilities to add premium links/notifications with a single icon reference. */
object RainbowNotifications {

    // Plugin icon, scaled to 32px wide unless it already is
    @JvmField
    val pluginIcon: Icon = run {
        val icon = IconLoader.getIcon("/icon/pluginIcon.svg", RainbowNotifications::class.java)
        val w = icon.iconWidth
        // A 16px icon is scaled by 32 / 16 = 2.0 and a 64px icon by 0.5, so the result is always
        // 32px wide.
        if (w == 32) icon else IconUtil.scale(icon, null, 32f / w)
    }

    /** Adds a link to the panel that opens the premium dialog. */
    fun addPremiumLink(
        panel: EditorNotificationPanel,
        project: Project,
        notice: String,
        actionText: String = "Check premium features of Rainbow Brackets"
    ) {
        addActionLink(panel, actionText) {
            showDialogAndOpen(project, notice)
            // Runs after the dialog closes, so open editor notification panels are re-evaluated
            // against whatever state the dialog left.
            EditorNotifications.getInstance(project).updateAllNotifications()
            EditorSchemeRefresher.refresh()
        }
    }

    /** Creates an action label on the panel; the callback receives the created label. */
    fun addActionLink(
        panel: EditorNotificationPanel,
        text: String,
        onClick: (HyperlinkLabel) -> Unit
    ) {
        // The label does not exist yet when the click lambda is built, so the Ref carries it in.
        // It is set before any click can run.
        val ref = Ref.create<HyperlinkLabel>()
        ref.set(panel.createActionLabel(text) { onClick(ref.get()) })
    }

    fun openBrowser(url: String) {
        val desktop = if (Desktop.isDesktopSupported()) Desktop.getDesktop() else null
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            // Failures to browse are printed, not thrown. Without desktop or BROWSE support the
            // call does nothing.
            try { desktop.browse(URI.create(url)) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Show dialog only if:
     * - manual=true, or
     * - dialog has NOT been dismissed before
     */
    fun showDialogAndOpen(project: Project?, notice: String, manual: Boolean = true) {
        // Automatic calls show the dialog at most once, because the dismissed flag is set after
        // the first one whatever the user chose. Manual calls always show it and never touch the
        // flag.
        if (!manual && FeatureFlags.isDismissed()) return
        val dialog = PremiumDialog(project, notice)
        if (dialog.showAndGet()) {
            openBrowser(PurchaseCommentRow.PRICING_URL)
        }
        if (!manual) FeatureFlags.setDismissed(true)
    }
}
