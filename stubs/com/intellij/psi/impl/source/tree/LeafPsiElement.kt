// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.psi.impl.source.tree

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.tree.IElementType

/**
 * The base of the plain PSI tree a caller builds from [LeafPsiElement], [PsiWhiteSpaceImpl],
 * [CompositePsiElement] and [PsiFileImpl]; offsets follow from the text of the elements before.
 * The element is its own AST node.
 */
abstract class TreeElement(override val elementType: IElementType) : UserDataHolderBase(), PsiElement, ASTNode {
    internal var parentElement: PsiElement? = null

    override fun getParent(): PsiElement? = parentElement

    override fun getChildren(): Array<PsiElement> = emptyArray()

    override fun getFirstChild(): PsiElement? = children.firstOrNull()

    override fun getLastChild(): PsiElement? = children.lastOrNull()

    override fun getPrevSibling(): PsiElement? = sibling(-1)

    override fun getNextSibling(): PsiElement? = sibling(1)

    private fun sibling(step: Int): PsiElement? {
        val siblings = parentElement?.children ?: return null
        return siblings.getOrNull(siblings.indexOf(this) + step)
    }

    override fun getContext(): PsiElement? = parent

    override fun getLanguage(): Language =
        elementType.language ?: parent?.language ?: error("no language for $elementType")

    override fun getNode(): ASTNode = this

    override fun getTextRange(): TextRange {
        val parent = parentElement
        var start = parent?.textRange?.startOffset ?: 0
        for (sibling in parent?.children.orEmpty()) {
            if (sibling === this) break
            start += sibling.text.length
        }
        return TextRange(start, start + text.length)
    }

    override fun toString(): String = "$elementType($text)"
}

open class LeafPsiElement(type: IElementType, private val leafText: String) : TreeElement(type) {
    override fun getText(): String = leafText
}

open class PsiWhiteSpaceImpl(text: String) : LeafPsiElement(WHITE_SPACE, text), PsiWhiteSpace {
    companion object {
        @JvmField
        val WHITE_SPACE = IElementType("WHITE_SPACE")
    }
}

open class CompositePsiElement(type: IElementType, vararg children: TreeElement) : TreeElement(type) {
    private val elements: Array<PsiElement> = Array(children.size) { children[it] }

    init {
        children.forEach { it.parentElement = this }
    }

    override fun getChildren(): Array<PsiElement> = elements

    override fun getText(): String = elements.joinToString("") { it.text }
}

open class PsiFileImpl(language: Language, vararg children: TreeElement) :
    CompositePsiElement(IElementType("FILE", language), *children), PsiFile {

    override val viewProvider = FileViewProvider(this)

    override var name: String = ""

    override fun findElementAt(offset: Int): PsiElement? {
        var element: PsiElement = this
        while (true) {
            val child = element.children.firstOrNull { it.textRange.contains(offset) }
                ?: return if (element === this) null else element
            element = child
        }
    }
}
