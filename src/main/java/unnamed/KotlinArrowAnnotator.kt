/*
 * Tints a Kotlin arrow token with the color already stored for its parent element in
 * RainbowElement.map. An arrow whose parent has no entry, or whose entry has no color, gets no
 * annotation. The annotation is silent, at INFORMATION severity, and only sets text attributes
 * under the key rainbow-kotlin-arrow.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.RainbowElement
import com.intellij.lang.annotation.AnnotationHolder
import com.intellij.lang.annotation.Annotator
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import org.jetbrains.kotlin.lexer.KtTokens
import java.awt.Font

class KotlinArrowAnnotator : Annotator {

    override fun annotate(element: PsiElement, holder: AnnotationHolder) {
        if (element is LeafPsiElement && element.elementType == KtTokens.ARROW) {
            val parent = element.parent
            val rainbowElement = RainbowElement.map[parent]
            if (rainbowElement != null) {
                val arrowColor = rainbowElement.color ?: return
                // The color becomes the foreground, with no background, a boxed effect with no
                // effect color, and a plain font.
                val attributes = TextAttributes(arrowColor, null, null, EffectType.BOXED, Font.PLAIN)
                holder.newSilentAnnotation(HighlightSeverity.INFORMATION)
                    .range(element)
                    .textAttributes(
                        TextAttributesKeyFactory.createKey("rainbow-kotlin-arrow", attributes)
                    )
                    .create()
            }
        }
    }
}
