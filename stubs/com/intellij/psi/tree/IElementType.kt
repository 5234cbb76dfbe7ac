// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.psi.tree

import com.intellij.lang.Language

/** The type of a PSI element; without a language the element takes its parent's. */
open class IElementType(val debugName: String, val language: Language? = null) {
    override fun toString(): String = debugName
}
