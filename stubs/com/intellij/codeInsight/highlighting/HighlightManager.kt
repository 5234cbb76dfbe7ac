// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.codeInsight.highlighting

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

/** Adds and removes the highlighters of a project's editors; each editor keeps its list. */
class HighlightManager private constructor() {

    fun addRangeHighlight(
        editor: Editor, startOffset: Int, endOffset: Int, attributes: TextAttributes,
        hideByTextChange: Boolean, outHighlighters: MutableCollection<in RangeHighlighter>?
    ) {
        val flags = HIDE_BY_ESCAPE or if (hideByTextChange) HIDE_BY_TEXT_CHANGE else 0
        add(editor, RangeHighlighter(startOffset, endOffset, attributes, flags), outHighlighters)
    }

    private fun add(editor: Editor, highlighter: RangeHighlighter, out: MutableCollection<in RangeHighlighter>?) {
        synchronized(editor) { (key.get(editor) ?: mutableListOf<RangeHighlighter>().also { key.set(editor, it) }) += highlighter }
        out?.add(highlighter)
    }

    fun removeSegmentHighlighter(editor: Editor, highlighter: RangeHighlighter): Boolean =
        synchronized(editor) { key.get(editor)?.remove(highlighter) ?: false }

    /** Removes the highlighters that have one of the [mask] flags, as the host does on ESC. */
    fun hideHighlights(editor: Editor, mask: Int): Boolean =
        synchronized(editor) { key.get(editor)?.removeIf { it.flags and mask != 0 } ?: false }

    /** The editor's current highlighters. */
    fun getHighlighters(editor: Editor): List<RangeHighlighter> = synchronized(editor) { key.get(editor).orEmpty().toList() }

    companion object {
        const val HIDE_BY_ESCAPE = 1
        const val HIDE_BY_TEXT_CHANGE = 2

        private val key = Key.create<MutableList<RangeHighlighter>>("HighlightManager.highlighters")
        private val managerKey = Key.create<HighlightManager>("HighlightManager")

        @JvmStatic
        fun getInstance(project: Project): HighlightManager = synchronized(project) {
            managerKey.get(project) ?: HighlightManager().also { managerKey.set(project, it) }
        }
    }
}
