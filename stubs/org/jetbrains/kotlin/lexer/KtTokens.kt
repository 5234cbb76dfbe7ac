// Stand-in for the host's bundled Kotlin plug-in: only what the plug-in calls.
package org.jetbrains.kotlin.lexer

import com.intellij.psi.tree.IElementType

object KtTokens {
    @JvmField
    val ARROW = IElementType("ARROW")
}
