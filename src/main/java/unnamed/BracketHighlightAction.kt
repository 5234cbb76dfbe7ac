/*
 * Finds the bracket scope around the caret in the PSI tree and hands it to a subclass, which
 * paints highlighters for it. Control comes from actionPerformed or from caret events and goes
 * through findScope(editor, project), then findScope(file, offset, project), then applyHighlights.
 * Caret events run the lookup in a non-blocking read action that expires if the caret moves, and
 * the result is applied on the UI thread. The only per-editor state is a HighlightDisposer stored
 * on the editor under a key. applyHighlights disposes the previous one before storing the next,
 * and disposing clears the key and removes that highlight's highlighters.
 */
package unnamed

import com.github.jalvirex.rainbow.brackets.BracketScope
import com.github.jalvirex.rainbow.brackets.CaretSupport
import com.github.jalvirex.rainbow.brackets.settings.RainbowSettings
import com.intellij.codeInsight.highlighting.HighlightManager
import com.intellij.lang.xml.XMLLanguage
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.textarea.TextComponentEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.PsiUtilBase
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.python.psi.PyDecoratorList
import java.awt.event.FocusEvent
import java.awt.event.FocusListener
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent

abstract class BracketHighlightAction : AnAction(), CaretListener {

    companion object HighlightSupport {

        /**
         * The disposer stored on an editor is the only record of its current highlight, and
         * refreshAllEditors treats its presence as meaning the editor is highlighted.
         */
        private val disposerKey = Key.create<HighlightDisposer>("HIGHLIGHTING_DISPOSER_KEY")

        private fun getEditor(event: AnActionEvent): Editor? =
            CommonDataKeys.EDITOR.getData(event.dataContext)

        private fun getDisposer(editor: Editor): HighlightDisposer? = disposerKey.get(editor)

        private fun setDisposer(editor: Editor, disposer: HighlightDisposer?) {
            disposerKey.set(editor, disposer)
        }

        /**
         * Returns the scope attached to this element itself, only when that scope covers the
         * offset; parents are not searched.
         */
        private fun getScopeAtIndex(element: PsiElement, offset: Int): BracketScope? {
            val scope = BracketScope.scopeKey.get(element)
            return if (scope != null && scope.covers(offset)) scope else null
        }

        /**
         * Whitespace is replaced by its previous sibling, or by its parent when it has no previous
         * sibling; any other element passes through unchanged.
         */
        private fun skipWhitespace(element: PsiElement?): PsiElement? {
            if (element == null) return null 
            if (element is PsiWhiteSpace) {
                return element.prevSibling ?: element.parent
            } 
            return element
        }

        /**
         * Python, XML and C++ (when CppSupport is available) get structural searches gated by the
         * license check; other languages, plus the unlicensed XML and unavailable C++ cases, fall
         * through to the covering-scope walk at the end.
         */
        private fun findScope(file: PsiFile, offset: Int, project: Project): BracketScope? {

            val elementAtOffset = file.findElementAt(offset)

            // A caret on whitespace resolves to the element before the gap, or to the enclosing
            // parent when the whitespace comes first.
            val element: PsiElement? = when {
                elementAtOffset == null -> null
                elementAtOffset is PsiWhiteSpace -> elementAtOffset.prevSibling ?: elementAtOffset.parent
                else -> elementAtOffset
            }

            if (element != null && element.language.id == "Python") {
                if (LicenseGate2.current().isLicensed) {
                    // Climbs to the first ancestor whose first child is a bracket-token leaf; a
                    // decorator list in first position is scanned with findFirstToken instead, and
                    // childless elements just step to their parent.
                    var candidate: PsiElement? = element
                    var owner: PsiElement? = null
                    while (candidate != null) {
                        val first = candidate.firstChild
                        if (first == null) {
                            candidate = candidate.parent
                            continue
                        }
                        val type: IElementType? = if (first is PyDecoratorList) {
                            findFirstToken(first)
                        } else {
                            (first as? LeafPsiElement)?.elementType
                        }
                        if (type != null && BracketTokens.tokens.contains(type)) {
                            owner = candidate
                            break
                        }
                        candidate = candidate.parent
                    }
                    // Yields null when no owner was found or the owner carries no attached scope.
                    return buildScope(owner)
                }
                // Without a license, no Python scope is ever returned; the setting only decides
                // whether the notice is shown first.
                if (RainbowSettings.settings.suppressLicenseBanner) return null
                // The decoded text is passed unchanged as the notification message.
                val s = StringDecoder.decode("IIEwbghgdgxgpiABAZRgewA50QCQJYDmAFgDaFEAueUBiM0iARtnFBIyQogGZoBOiAAoBPCkTRQANIgycIAZ2x84BPPIpwBaAK4DZ21VACEiAMLKQeCnQh8QAekERhTkveBknw+wHU4MIggKL0RbbHltDAx+DRAAOkQAKCE5RURldVtrCG4NATFsMngoNIgYKkhYuKA=")
                RainbowNotifications.showDialogAndOpen(project, s)
                return null
            }

            if (element != null && element.language is XMLLanguage) {
                if (LicenseGate2.current().isLicensed) {
                    // Same climb as findEnclosingBlock: whitespace and single-child wrappers are
                    // skipped, and the first ancestor whose first child is a bracket-token leaf
                    // becomes the owner.
                    var candidate: PsiElement? = element
                    var owner: PsiElement? = null
                    while (candidate != null) {
                        if (candidate is PsiWhiteSpace) {
                            candidate = candidate.parent
                            continue
                        }
                        if (candidate.children.size == 1) {
                            candidate = candidate.parent
                            continue
                        }
                        val type = (candidate.firstChild as? LeafPsiElement)?.elementType
                        if (type != null && BracketTokens.tokens.contains(type)) {
                            owner = candidate
                            break
                        }
                        candidate = candidate.parent
                    }
                    return buildScope(owner)
                }
                // Unlike the Python and C++ branches, unlicensed XML does not return here and
                // still reaches the generic covering-scope walk below.
                if (!RainbowSettings.settings.suppressLicenseBanner) {
                    RainbowNotifications.showDialogAndOpen(
                        project,
                        LocalizedStrings.advancedScopeNoticeText
                    )
                }
            } else if (element != null && element.language.id == "C++") {
                // When CppSupport is unavailable, C++ also falls through to the generic walk.
                if (CppSupport.isAvailable()) {
                    if (LicenseGate2.current().isLicensed) {
                        // Prefer the scope starting before the element, then the one ending after it
                        val scope = findScopeBackward(element)
                        // The backward scope wins only when the element starts at or before the
                        // opening bracket; with the element at offset 10, a start of 10 returns
                        // it, while a start of 4 does not.
                        val startOffset = scope?.start?.let { OffsetUtil.offsetOf(it) }
                        if (startOffset != null && OffsetUtil.offsetOf(element) <= startOffset) {
                            return scope
                        }
                        // An element that is its parent's only child resolves from the
                        // grandparent, past the wrapper.
                        if (element.parent.children.size == 1) {
                            return findScopeBackward(element.parent.parent)
                        }
                        // Searches forward through next siblings, then up through parents,
                        // stopping at the file, for the first element carrying a scope.
                        var next: PsiElement? = element
                        var forwardScope: BracketScope? = null
                        while (next != null && next !is PsiFile) {
                            if (next is PsiWhiteSpace) {
                                next = next.nextSibling ?: next.parent
                                continue
                            }
                            forwardScope = BracketScope.scopeKey.get(next)
                            if (forwardScope != null) break
                            next = next.nextSibling ?: next.parent
                        }
                        val endOffset = forwardScope?.end?.let { OffsetUtil.endOffset(it) }
                        // The forward scope wins when the element ends at or after the closing
                        // bracket's end; if that bracket ends at 42 and the element also ends at
                        // 42, it is returned.
                        if (endOffset != null && OffsetUtil.endOffset(element) >= endOffset) {
                            return forwardScope
                        }
                        // Neither boundary matched, so the search restarts backward from the
                        // parent.
                        return findScopeBackward(element.parent)
                    }
                    if (RainbowSettings.settings.suppressLicenseBanner) return null
                    RainbowNotifications.showDialogAndOpen(
                        project,
                        "Advanced Scope Highlighting can be enabled for C++ (Nova Engine)"
                    )
                    return null
                }
            }

            // Innermost enclosing scope that covers the offset
            var el: PsiElement? = element
            while (el != null) {
                val scope = BracketScope.scopeKey.get(el)
                if (scope != null && scope.covers(offset)) return scope
                el = el.parent
            }
            return null
        }

        /**
         * Returns the first attached scope found among previous siblings and then parents, without
         * checking the offset; whitespace is stepped over and reaching the file gives null.
         */
        private fun findScopeBackward(element: PsiElement?): BracketScope? {
            var el = element
            while (el != null) {
                if (el is PsiFile) return null
                if (el is PsiWhiteSpace) {
                    el = el.prevSibling ?: el.parent
                    continue
                }
                val scope = BracketScope.scopeKey.get(el)
                if (scope != null) return scope
                el = el.prevSibling ?: el.parent
            }
            return null
        }

        /**
         * Walks forward through siblings until it reaches a leaf whose type is a bracket token;
         * null when no sibling is one.
         */
        private fun findFirstToken(element: PsiElement): IElementType? {
            var el = element
            while (true) {
                val type = (el as? LeafPsiElement)?.elementType
                if (type != null && BracketTokens.tokens.contains(type)) {
                    return type
                }
                el = el.nextSibling ?: return null
            }
        }

        /**
         * Mirror of findScopeBackward, stepping through next siblings instead of previous ones.
         */
        private fun findScopeForward(element: PsiElement?): BracketScope? {
            var el = element
            while (el != null) {
                if (el is PsiFile) return null
                if (el is PsiWhiteSpace) {
                    el = el.nextSibling ?: el.parent
                    continue
                }
                val scope = BracketScope.scopeKey.get(el)
                if (scope != null) return scope
                el = el.nextSibling ?: el.parent
            }
            return null
        }

        private fun findEnclosingBlock(element: PsiElement?): PsiElement? {
            var el = element
            while (el != null) {
                if (el is PsiWhiteSpace) {
                    el = el.parent
                    continue
                }
                if (el.children.size == 1) {
                    el = el.parent
                    continue
                }
                val type = (el.firstChild as? LeafPsiElement)?.elementType
                if (type != null && BracketTokens.tokens.contains(type)) {
                    return el
                }
                el = el.parent
            }
            return null
        }

        /**
         * Sets the attached scope's start and end to the owner's first and last children, so
         * anyone holding this scope object sees those boundaries afterwards.
         */
        private fun buildScope(element: PsiElement?): BracketScope? {
            if (element != null) {
                val scope = BracketScope.scopeKey.get(element)
                if (scope != null) {
                    scope.start = element.firstChild
                    scope.end = element.lastChild
                    return scope
                }
            }
            return null
        }

        /**
         * Same ancestor climb as the licensed Python branch, including the decorator-list scan,
         * returning the owner element rather than a scope.
         */
        private fun findTokenOwner(element: PsiElement?): PsiElement? {
            var el = element
            while (el != null) {
                val first = el.firstChild
                if (first == null) {
                    el = el.parent
                    continue
                }
                val type: IElementType? = if (first is PyDecoratorList) {
                    findFirstToken(first)
                } else {
                    (first as? LeafPsiElement)?.elementType
                }
                if (type != null && BracketTokens.tokens.contains(type)) {
                    return el
                }
                el = el.parent
            }
            return null
        }

        /**
         * Removes all three listener objects before adding at most one, so changing the option
         * never leaves two registered, and an unrecognised option leaves none;
         * CaretSupport.instance is the parent disposable that unregisters the listener when
         * disposed.
         */
        fun updateCaretListeners() {
            // Nothing is changed while SessionState reports ready.
            if (SessionState.isReady()) return
            val eventMulticaster = EditorFactory.getInstance().eventMulticaster
            eventMulticaster.removeCaretListener(HighlightCaretListener)
            eventMulticaster.removeCaretListener(BorderCaretListener)
            eventMulticaster.removeCaretListener(RestrainCaretListener)
            when (RainbowSettings.settings.highlightCurrentBlockOptions) {
                "Restrain" -> eventMulticaster.addCaretListener(
                    RestrainCaretListener,
                    CaretSupport.instance
                )
                "Highlight" -> eventMulticaster.addCaretListener(
                    HighlightCaretListener,
                    CaretSupport.instance
                )
                "Border" -> eventMulticaster.addCaretListener(
                    BorderCaretListener,
                    CaretSupport.instance
                )
            }
        }
    }

    /**
     * Owns one highlight's cleanup: at construction it attaches itself to the editor's content
     * component as focus and key listener, and it detaches again on dispose. Focus events are
     * ignored, so only key releases end the highlight.
     */
    private class HighlightDisposer(
        private val editor: Editor,
        private val onDispose: () -> Unit
    ) : KeyAdapter(), FocusListener {

        init {
            val contentComponent = editor.contentComponent
            contentComponent.addFocusListener(this)
            contentComponent.addKeyListener(this)
        }

        fun dispose() {
            // onDispose clears the editor's key before the listeners are removed, so getDisposer
            // returns null once disposal has begun.
            onDispose()
            val contentComponent = editor.contentComponent
            contentComponent.removeFocusListener(this)
            contentComponent.removeKeyListener(this)
        }

        override fun focusGained(event: FocusEvent) {}

        override fun focusLost(event: FocusEvent) {}

        // ESC removes the highlight; any key does while that option is on.
        override fun keyReleased(event: KeyEvent) {
            if (event.keyCode == KeyEvent.VK_ESCAPE || RainbowSettings.settings.pressAnyKeyToRemoveTheHighlightingEffects) {
                dispose()
            }
        }
    }

    /**
     * Shown only when an editor is in the data context and it is not a TextComponentEditor;
     * declaring it final keeps subclasses from changing this.
     */
    final override fun update(event: AnActionEvent) {
        val presentation = event.presentation
        val editor = getEditor(event)
        presentation.setEnabledAndVisible(editor != null && editor !is TextComponentEditor)
    }

    /**
     * update only reads the data context, so it can run on a background thread.
     */
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    final override fun actionPerformed(event: AnActionEvent) {
        val editor = getEditor(event) ?: return
        val project = editor.project ?: return
        // The explicit action computes the scope synchronously on the calling thread, unlike
        // caret-driven updates.
        applyHighlights(findScope(editor, project), editor, project)
    }

    /**
     * Recomputes only in editors that are showing and already hold a highlight; in excluded
     * projects the highlight is removed instead.
     */
    fun refreshAllEditors() {
        if (SessionState.isReady()) return
        for (editor in EditorFactory.getInstance().allEditors) {
            if (isEditorActive(editor) && getDisposer(editor) != null) {
                val project = editor.project
                if (project != null) {
                    if (ProjectFilter.isExcluded(project)) {
                        getDisposer(editor)?.dispose()
                    } else {
                        highlightInEditor(editor, project)
                    }
                }
            }
        }
    }

    private fun highlightInEditor(editor: Editor, project: Project) {
        // The captured offset lets the computation expire if the caret moves or the editor stops
        // showing, and coalescing on the editor merges pending computations for it so that only
        // one completes.
        val caretOffset = editor.caretModel.offset
        val action =
            ReadAction.nonBlocking<BracketScope?> { findScope(editor, project) }
                .expireWhen { isCaretMoved(editor, caretOffset) }
                .coalesceBy(BracketHighlightAction::class.java, editor)
        // Highlights are applied on the UI thread, under the modality of the editor's component.
        val state = ModalityState.stateForComponent(editor.component)
        val function: (BracketScope?) -> Unit = { scope -> applyHighlights(scope, editor, project) }
        action.finishOnUiThread(state) { scope -> invokeSafely(function, scope) }
            .submit(AppExecutorUtil.getAppExecutorService())
    }

    final override fun caretPositionChanged(event: CaretEvent) {
        // Caret events are ignored while SessionState reports ready, the same guard
        // refreshAllEditors uses.
        if (SessionState.isReady()) return
        val editor = event.editor
        val project = editor.project ?: return
        // For excluded projects the old highlight is removed and no new lookup is started.
        if (ProjectFilter.isExcluded(project)) {
            getDisposer(editor)?.dispose()
            return
        }
        highlightInEditor(editor, project)
    }

    private fun findScope(editor: Editor, project: Project): BracketScope? {
        val psiFile = PsiUtilBase.getPsiFileInEditor(editor, project) ?: return null
        val offset = editor.caretModel.offset
        return findScope(psiFile, offset, project)
    }

    private fun applyHighlights(scope: BracketScope?, editor: Editor, project: Project) {
        // The previous highlight is always removed first, so a null scope simply clears the
        // editor.
        getDisposer(editor)?.dispose()
        when (scope) {
            null -> return
            else -> {
                val manager = HighlightManager.getInstance(project)
                // An exception from a subclass becomes an empty list, which means no disposer is
                // stored and no highlight is left to remove.
                val highlighters: Collection<RangeHighlighter> = try {
                    collectHighlighters(editor, manager, scope)
                } catch (e: Exception) {
                    emptyList<RangeHighlighter>()
                }
                if (highlighters.isNotEmpty()) {
                    // The disposer keeps the exact collection returned here, so removal covers
                    // only the highlighters the subclass reported.
                    setDisposer(editor, HighlightDisposer(editor) {
                        setDisposer(editor, null)
                        for (highlighter in highlighters) {
                            manager.removeSegmentHighlighter(editor, highlighter)
                        }
                    })
                }
            }
        }
    }

    private fun isEditorActive(editor: Editor): Boolean {
        val project = editor.project
        // Active means the project is open and not disposed, the editor is not disposed, and its
        // content component is showing.
        return project != null && !project.isDisposed && !editor.isDisposed && UIUtil.isShowing(
            editor.contentComponent
        )
    }

    /**
     * Subclasses add highlighters for the scope and must return every one they added, because the
     * disposer removes only the returned ones.
     */
    protected abstract fun collectHighlighters(
        editor: Editor,
        manager: HighlightManager,
        scope: BracketScope
    ): Collection<RangeHighlighter>

    private fun isCaretMoved(editor: Editor, offset: Int): Boolean =
        !(isEditorActive(editor) && editor.caretModel.offset == offset)

    private fun invokeSafely(function: (BracketScope?) -> Unit, scope: BracketScope?) {
        // Runs the function with the scope on the calling thread, the UI thread when used from
        // highlightInEditor; nothing here catches exceptions.
        function(scope)
    }
}
