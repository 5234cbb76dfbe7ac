package unnamed

import com.intellij.openapi.util.Key
import com.intellij.ui.EditorNotificationPanel

/** Switches of this run, not saved. */
object FeatureFlags {
    val advancedTagNoticeKey: Key<EditorNotificationPanel> = Key.create("rainbow.brackets.advanced.notice")
    var isEnableReformat = true
    var isEnableCurrentBlockXRayBackground = true
    private var enabled = true
    private var dismissed = false

    /** True once the premium dialog has been shown automatically. */
    fun isDismissed() = dismissed

    fun setDismissed(value: Boolean) {
        dismissed = value
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}

object BannerKeys {
    val BANNER_KEY: Key<EditorNotificationPanel> = Key.create("rainbow.brackets.jsx.banner")
}
