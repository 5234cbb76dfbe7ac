package unnamed

import com.intellij.freemarker.psi.FtlLanguage
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.extensions.PluginId
import com.intellij.psi.PsiFile

/** Language ids offered in the banners. */
object LanguageSets {
    val advancedLanguages = setOf("Python", "Jade", "yaml", "Scala 3", "C++")
    val advancedNotes = mapOf("Scala 3" to " (braceless style)", "C++" to " (Nova Engine)")
    val supportedLanguages = setOf("C#", "F#", "Jinja2", "FTL")
}

object IdeNameProvider {
    val ideName: String get() = ApplicationInfo.getInstance().versionName

    /** The host's baseline, e.g. 243 for build 243.21565. */
    @JvmStatic
    fun buildNumber(): Int = ApplicationInfo.getInstance().build.toString().substringAfter('-').substringBefore('.').toIntOrNull() ?: 0
}

object CppSupport {
    @JvmStatic
    fun isAvailable(): Boolean = PluginManagerCore.isPluginInstalled(PluginId.getId("com.intellij.cidr.lang"))
}

object MarketplaceSupport {
    /** The host can install plug-ins from the marketplace. */
    const val isAvailable = true

    fun install() {
        RainbowNotifications.openBrowser("https://plugins.jetbrains.com/plugin/marketplace")
    }
}

fun PsiFile.isFtl(): Boolean = viewProvider.allFiles.any { it.language == FtlLanguage.INSTANCE }

object IdentifierNormalizer {
    fun getNormalizer(): (String) -> String = { it.trim() }
}

/** Names that SQL parses as identifiers but that are keywords. */
val sqlKeywords = setOf(
    "NULL", "TRUE", "FALSE", "DEFAULT", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP", "CURRENT_USER",
    "SYSDATE", "ROWNUM", "ROWID", "LEVEL"
)

/** Upper-cases a to z alone, whatever the locale. */
fun String.toUpperCaseAscii(): String = String(CharArray(length) { i -> this[i].let { if (it in 'a'..'z') it - 32 else it } })

val localVariableKey: TextAttributesKey = TextAttributesKey.createTextAttributesKey("RAINBOW_LOCAL_VARIABLE")

object TextAttributesKeyFactory {
    /** A key of its own for each call, so each element keeps the attributes it was given. */
    fun createKey(name: String, attributes: TextAttributes): TextAttributesKey =
        TextAttributesKey.createTempTextAttributesKey(name, attributes)
}
