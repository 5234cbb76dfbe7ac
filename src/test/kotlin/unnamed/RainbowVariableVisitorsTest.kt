/*
 * For FreeMarker, SQL and YAML, builds a minimal tree that the matching visitor would colour,
 * turns on the settings each visitor needs, and runs the visitor through highlight. In an
 * unlicensed run, every visitor must produce zero infos.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.freemarker.psi.FtlLanguage
import com.intellij.lang.Language
import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlIdentifier
import com.intellij.sql.psi.impl.SqlTokenElement
import org.jetbrains.yaml.YAMLTokenTypes
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RainbowVariableVisitorsTest {
    @AfterEach
    fun tearDown() = resetSettings()

    @Test
    fun `FreeMarker, SQL and YAML visitors stop at the licence check in an unlicensed run`() {
        // These settings let each visitor get past its settings checks, so only the licence check
        // is left to stop it.
        RainbowSettings.settings.apply {
            isEnableRainbowVariables = true
            semanticHighlightingList = setOf("FreeMarker", "SQL")
            rainbowifyTagNameInYAML = true
        }
        val ftl = psiFile(FtlLanguage.INSTANCE, "a.ftl", leaf("x", IElementType("identifier", FtlLanguage.INSTANCE)))
        // Trees each visitor would colour once past its checks.
        val name = object : CompositePsiElement(IElementType("identifier"), SqlTokenElement(IElementType("name"), "x")), SqlIdentifier {}
        // The file uses a PostgreSQL dialect language whose base is SQL, holding one
        // SqlIdentifier.
        val sql = psiFile(Language("PostgreSQL", Language("SQL")), "a.sql", name)
        // A YAML key-value pair with a scalar key, a colon, whitespace and a value.
        val pair = CompositePsiElement(IElementType("Key value pair"), leaf("a", YAMLTokenTypes.SCALAR_KEY), leaf(":"), ws(), leaf("1"))
        val yaml = psiFile(Language("yaml"), "a.yaml", pair)
        assertEquals(
            listOf(0, 0, 0),
            listOf(FtlRainbowVisitor() to ftl, SqlRainbowVisitor() to sql, YamlRainbowVisitor() to yaml)
                .map { (visitor, file) -> highlight(file, visitor).infos.size }
        )
    }
}
