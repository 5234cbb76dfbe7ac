/*
 * Colours YAML scalar keys and sequence markers by how deeply they sit inside key-value pairs. The
 * visitor applies only when the base checks, the YAML setting, YamlFileCheck and an active
 * LicenseGate2 state all agree. visit asks the companion for a depth and passes it to
 * highlightElement, skipping tokens that have no key-value ancestor; clone returns a fresh
 * instance.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.daemon.impl.HighlightVisitor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.elementType
import org.jetbrains.yaml.YAMLTokenType
import org.jetbrains.yaml.YAMLTokenTypes

class YamlRainbowVisitor : RainbowVisitorBase() {

    override fun suitableForFile(file: PsiFile): Boolean {
        return super.suitableForFile(file) &&
                RainbowSettings.settings.rainbowifyTagNameInYAML &&
                YamlFileCheck.check(file) &&
                LicenseGate2.current().isActive
    }

    override fun visit(element: PsiElement) {
        // Non-YAML tokens are dropped before the type switch, and other YAML token types fall
        // through the when untouched.
        if (element.elementType !is YAMLTokenType) return
        when (element.elementType) {
            YAMLTokenTypes.SCALAR_KEY, YAMLTokenTypes.SEQUENCE_MARKER -> {
                val level = nestingLevel(element) ?: return
                element.highlightElement(element.parent, level, element, element)
            }
        }
    }

    override fun clone(): HighlightVisitor = YamlRainbowVisitor()

    /**
     * YAML nesting depth: the number of `Key value pair` ancestors above the
     * element's parent, minus one; null when there is no such ancestor.
     */
    private companion object DepthCalculator {

        // Counting starts at element.parent and stops at the file. A key whose parent is its own
        // Key value pair gets 0 at top level and 1 one mapping deeper. A marker with no such
        // ancestor returns null.
        private fun nestingLevel(element: PsiElement): Int? {
            var ancestor = element.parent
            var depth = -1
            while (ancestor != null && ancestor !is PsiFile) {
                if (ancestor.elementType.toString() == "Key value pair") depth++
                ancestor = ancestor.parent
            }
            return if (depth >= 0) depth else null
        }

        private fun countKeyValueAncestors(subject: PsiElement?, startDepth: Int): Int {
            var cursor = subject
            var depth = startDepth
            while (cursor != null && cursor !is PsiFile) {
                if (cursor.elementType.toString() == "Key value pair") depth++
                cursor = cursor.parent
            }
            return depth
        }
    }

}
