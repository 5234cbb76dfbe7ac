// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.lang.annotation

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

interface Annotator {
    fun annotate(element: PsiElement, holder: AnnotationHolder)
}

class HighlightSeverity private constructor(val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField
        val INFORMATION = HighlightSeverity("INFORMATION")
    }
}

/** An annotation made by an [Annotator]: its range and colour key. */
class Annotation(val severity: HighlightSeverity, val range: TextRange, val textAttributes: TextAttributesKey?)

/** Collects the annotations an [Annotator] creates, in [annotations]. */
open class AnnotationHolder {
    val annotations: MutableList<Annotation> = mutableListOf()

    fun newSilentAnnotation(severity: HighlightSeverity): AnnotationBuilder = AnnotationBuilder(this, severity)
}

class AnnotationBuilder internal constructor(private val holder: AnnotationHolder, private val severity: HighlightSeverity) {
    private var range: TextRange? = null
    private var key: TextAttributesKey? = null

    fun range(element: PsiElement): AnnotationBuilder = apply { range = element.textRange }

    fun textAttributes(key: TextAttributesKey): AnnotationBuilder = apply { this.key = key }

    fun create() {
        holder.annotations += Annotation(severity, checkNotNull(range) { "range not set" }, key)
    }
}
