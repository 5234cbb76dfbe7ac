package unnamed

import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.daemon.impl.HighlightInfoHolder
import com.intellij.codeInsight.daemon.impl.HighlightVisitor
import com.intellij.lang.Language
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.impl.source.tree.PsiFileImpl
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl
import com.intellij.psi.impl.source.tree.TreeElement
import com.intellij.psi.tree.IElementType
import org.jetbrains.kotlin.lexer.KtTokens

// PSI as the host would build it, and a highlighting pass as the host runs it.

val kotlinLanguage = Language("kotlin")

fun leaf(text: String, type: IElementType = IElementType(text)) = LeafPsiElement(type, text)

fun ws(text: String = " ") = PsiWhiteSpaceImpl(text)

fun node(vararg children: TreeElement) = CompositePsiElement(IElementType("NODE"), *children)

/** A composite from [open] to its closing bracket around [content]. */
fun pair(open: String, vararg content: TreeElement) =
    node(leaf(open), *content, leaf(mapOf("(" to ")", "{" to "}", "[" to "]", "<" to ">").getValue(open)))

fun psiFile(language: Language, name: String, vararg children: TreeElement) =
    PsiFileImpl(language, *children).apply { this.name = name }

/** `val f = { x -> listOf(x) }`: offsets `{` 8, `->` 12, `(` 21, `)` 23, `}` 25. */
class LambdaPsi {
    val args = pair("(", leaf("x"))
    val arrow = leaf("->", KtTokens.ARROW)
    val lambda = pair("{", ws(), leaf("x"), ws(), arrow, ws(), node(leaf("listOf"), args), ws())
    val file = psiFile(kotlinLanguage, "a.kt", node(leaf("val"), ws(), leaf("f"), ws(), leaf("="), ws(), lambda))
}

fun PsiElement.walk(): Sequence<PsiElement> = sequenceOf(this) + children.asSequence().flatMap { it.walk() }

/** Runs [visitor] over the file as the host does: only when suitable, visiting every element. */
fun highlight(file: PsiFile, visitor: HighlightVisitor = RainbowBracketVisitor()): HighlightInfoHolder {
    val holder = HighlightInfoHolder()
    if (visitor.suitableForFile(file)) visitor.analyze(file, true, holder) { file.walk().forEach(visitor::visit) }
    return holder
}

/** (start, end, colour) of each info. */
fun HighlightInfoHolder.ranges() = infos.map { Triple(it.startOffset, it.endOffset, it.forcedTextAttributes?.foregroundColor) }

fun resetSettings() = RainbowSettings.settings.loadState(RainbowSettings())
