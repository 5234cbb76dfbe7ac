// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.lang

import com.intellij.psi.tree.IElementType

/** A language, known by its id; a dialect names the language it is based on. */
open class Language(val id: String, val baseLanguage: Language? = null) {
    override fun toString(): String = id
}

/** The syntax-tree node behind a PSI element. */
interface ASTNode {
    val elementType: IElementType
}
