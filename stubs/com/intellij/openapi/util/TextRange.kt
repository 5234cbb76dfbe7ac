// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.util

/** A span of text offsets, [startOffset] inclusive, [endOffset] exclusive. */
data class TextRange(val startOffset: Int, val endOffset: Int) {
    fun contains(offset: Int): Boolean = offset >= startOffset && offset < endOffset
}
