package unnamed

import com.github.jalvirex.rainbow.brackets.MessageBundle

/** Texts of notices and pages, and the names the settings page looks up by reflection. */
object LocalizedStrings {
    /** A notice template; `{feature}` is the refused feature. */
    val premiumFeatureNoticeText: String get() = MessageBundle.message("notice.premium.feature")
    val payCreditCardText: String get() = MessageBundle.message("notice.pay.credit.card")
    val discountNoticeText: String get() = MessageBundle.message("notice.discount")
    val advancedScopeNoticeText: String get() = MessageBundle.message("notice.advanced.scope")

    fun getAdvancedTagNoticeText() = MessageBundle.message("notice.advanced.tag")
    fun getAdvancedSuggestionText() = MessageBundle.message("notice.advanced.suggestion")

    /** The indent page's notice template; `{feature}` is the refused feature. */
    fun getIndentFeatureNoticeText() = MessageBundle.message("notice.indent.feature")

    /** MessageBundle keys of the licence status. */
    fun getLicenseNotFoundText() = "license.state.not.found"
    fun getLicenseWaitText() = "license.state.wait"

    /** The host class, and its static method, that give the user's VM options file. */
    fun getVmOptionsClassName() = "com.intellij.diagnostic.VMOptions"
    fun getVmOptionsMethodName() = "getUserOptionsFile"

    fun getLightThemeCss() = "body { color: #1f2328; background-color: #ffffff; } a { color: #0969da; }"
    fun getDarkThemeCss() = "body { color: #e6edf3; background-color: #0d1117; } a { color: #4493f8; }"
    fun getCommonCss() = "body { font-family: sans-serif; font-size: 13px; } table { border-collapse: collapse; }"

    /** Puts each value in place of its `{name}` in [template]. */
    fun replacePlaceholders(template: String, values: Map<String, String>): String =
        values.entries.fold(template) { text, (name, value) -> text.replace("{$name}", value) }
}
