/*
 * Colors FreeMarker identifiers through the platform's rainbow highlighting pass. suitableForFile
 * enables the pass only for FreeMarker files, with a valid license and both settings on. visit
 * then turns each FreeMarker identifier token into a highlight. The color name is the token text
 * run through IdentifierNormalizer.getNormalizer(), and the token's context element is the scope.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.daemon.RainbowVisitor
import com.intellij.codeInsight.daemon.impl.HighlightInfo
import com.intellij.codeInsight.daemon.impl.HighlightVisitor
import com.intellij.freemarker.psi.FtlLanguage
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class FtlRainbowVisitor : RainbowVisitor() {

    override fun suitableForFile(file: PsiFile): Boolean {
        if (!file.isFtl()) return false
        if (!LicenseGate2.current().isLicensed) return false
        if (!RainbowSettings.settings.isEnableRainbowVariables) return false
        if (!RainbowSettings.settings.semanticHighlightingList.contains("FreeMarker")) return false
        return true
    }

    override fun visit(element: PsiElement) {
        val type = element.node?.elementType ?: return
        if (type.language != FtlLanguage.INSTANCE) return
        // Matches on the element type's string form, so only tokens whose type prints exactly as
        // "identifier" are colored.
        if (type.toString() == "identifier") {
            val parent = element.context
            addInfo(createHighlightInfo(parent, element, element))
        }
    }

    private fun createHighlightInfo(scope: PsiElement?, identifier: PsiElement?, e: PsiElement?): HighlightInfo? {
        if (identifier == null || e == null) return null
        // Returns null when identifier or e is missing, so addInfo receives nothing for that
        // element.
        return getInfo(scope, identifier, IdentifierNormalizer.getNormalizer()(identifier.text), localVariableKey)
    }

    override fun clone(): HighlightVisitor = FtlRainbowVisitor()
}
