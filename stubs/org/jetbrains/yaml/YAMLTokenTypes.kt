// Stand-in for the host's bundled YAML plug-in: only what the plug-in calls.
package org.jetbrains.yaml

import com.intellij.psi.tree.IElementType

/** A YAML token type; the token takes the language of its file. */
open class YAMLTokenType(debugName: String) : IElementType(debugName)

object YAMLTokenTypes {
    @JvmField
    val SCALAR_KEY = YAMLTokenType("scalar key")

    @JvmField
    val SEQUENCE_MARKER = YAMLTokenType("sequence marker")
}
