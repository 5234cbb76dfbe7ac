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
        // hideByTextChange is ignored in this stub, so the highlighter stays until it is removed.
        // The IntelliJ Platform removes such highlighters when the text is edited.
        val highlighter = RangeHighlighter(startOffset, endOffset, attributes)
        synchronized(editor) { (key.get(editor) ?: mutableListOf<RangeHighlighter>().also { key.set(editor, it) }) += highlighter }
        outHighlighters?.add(highlighter)
    }

    fun removeSegmentHighlighter(editor: Editor, highlighter: RangeHighlighter): Boolean =
        synchronized(editor) { key.get(editor)?.remove(highlighter) ?: false }

    /** The editor's current highlighters. */
    fun getHighlighters(editor: Editor): List<RangeHighlighter> = synchronized(editor) { key.get(editor).orEmpty().toList() }

    companion object {
        private val key = Key.create<MutableList<RangeHighlighter>>("HighlightManager.highlighters")
        private val managerKey = Key.create<HighlightManager>("HighlightManager")

        @JvmStatic
        fun getInstance(project: Project): HighlightManager = synchronized(project) {
            managerKey.get(project) ?: HighlightManager().also { managerKey.set(project, it) }
        }
    }
}
