// Stand-in for the host's bundled YAML plug-in: only what the plug-in calls.
package org.jetbrains.yaml

import com.intellij.psi.tree.IElementType

/** A YAML element type; the element takes the language of its file. */
open class YAMLElementType(debugName: String) : IElementType(debugName)

object YAMLTokenTypes {
    @JvmField
    val SCALAR_KEY = YAMLElementType("scalar key")

    @JvmField
    val SEQUENCE_MARKER = YAMLElementType("sequence marker")
}
