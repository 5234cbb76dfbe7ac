/*
 * Colors SQL names through the platform's rainbow highlighting pass. suitableForFile accepts a
 * file with SQL among its languages, a valid license and both settings on. visit keeps name-like
 * elements by their surrounding PSI structure and skips dotted names and entries of sqlKeywords.
 * It adds a highlight keyed by the element's raw text within its context element.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.daemon.RainbowVisitor
import com.intellij.codeInsight.daemon.impl.HighlightInfo
import com.intellij.codeInsight.daemon.impl.HighlightVisitor
import com.intellij.database.model.DasColumn
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.sql.psi.SqlClause
import com.intellij.sql.psi.SqlDefinition
import com.intellij.sql.psi.SqlFunctionCallExpression
import com.intellij.sql.psi.SqlIdentifier
import com.intellij.sql.psi.SqlNameElement
import com.intellij.sql.psi.SqlReferenceExpression
import com.intellij.sql.psi.SqlStringLiteralExpression
import com.intellij.sql.psi.SqlTypeElement
import com.intellij.sql.psi.impl.SqlPrimaryKeyDefinitionImpl
import com.intellij.sql.psi.impl.SqlTokenElement

class SqlRainbowVisitor : RainbowVisitor() {

    override fun suitableForFile(file: PsiFile): Boolean {
        // Only the base language id is compared. When the file's own base language differs, every
        // file of its view provider is scanned for one whose base language is SQL.
        if ("SQL" != file.language.baseLanguage?.id) {
            var containSqlFile = false
            for (f in file.viewProvider.allFiles) {
                if (f.language.baseLanguage?.id == "SQL") {
                    containSqlFile = true
                    break
                }
            }
            if (!containSqlFile) return false
        }
        if (!LicenseGate2.current().isLicensed) return false
        if (!RainbowSettings.settings.isEnableRainbowVariables) return false
        if (!RainbowSettings.settings.semanticHighlightingList.contains("SQL")) return false
        return true
    }

    override fun visit(element: PsiElement) {
        if (element is SqlNameElement ||
            element is SqlTokenElement ||
            element is DasColumn
        ) {
            // Highlights only when the parent is a definition or identifier, or the grandparent is
            // a reference expression. None of the excluded parent kinds may apply, and names whose
            // great-grandparent is a function call are dropped.
            if ((element.parent is SqlDefinition ||
                        element.parent is SqlIdentifier ||
                        element.parent.parent is SqlReferenceExpression) &&
                element.parent !is SqlPrimaryKeyDefinitionImpl &&
                element.parent !is SqlStringLiteralExpression &&
                element.parent.parent.parent !is SqlFunctionCallExpression &&
                element.parent !is SqlTypeElement &&
                element.parent !is SqlClause
            ) {
                // do not highlight names containing a dot
                if (element.text.contains(".")) {
                    return
                }
                // do not highlight special keywords
                if (sqlKeywords.contains(element.text.toUpperCaseAscii())) {
                    return
                }

                // The context element is the scope handed to getInfo, and an element without one
                // gets no highlight.
                val parent = element.context ?: return
                addInfo(
                    getInfo(
                        parent, element, element.text, localVariableKey
                    )
                )
            }
        }
    }

    /**
     * Returns null when identifier or e is missing. Otherwise it builds the same highlight as
     * visit, using identifier's text.
     */
    private fun createHighlightInfo(scope: PsiElement?, identifier: PsiElement?, e: PsiElement?): HighlightInfo? {
        if (identifier == null || e == null) return null
        return getInfo(
            scope,
            identifier,
            identifier.text,
            localVariableKey
        )
    }

    override fun clone(): HighlightVisitor = SqlRainbowVisitor()
}
