package unnamed

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.tree.IElementType
import java.util.concurrent.ConcurrentHashMap

/** Repaints the open editors after a setting changed. */
object EditorSchemeRefresher {
    @JvmStatic
    fun refresh() {
        refresh(EditorColorsManager.getInstance().globalScheme)
    }

    @JvmStatic
    fun refresh(scheme: EditorColorsScheme) {
        EditorFactory.getInstance().refreshAllEditors()
    }
}

/** Projects whose editors get no scope highlighting. */
object ProjectFilter {
    fun isExcluded(project: Project): Boolean = project.isDisposed
}

object OffsetUtil {
    fun offsetOf(element: PsiElement): Int = element.textRange.startOffset
    fun endOffset(element: PsiElement): Int = element.textRange.endOffset
}

object PsiFileResolver {
    fun resolve(file: VirtualFile, project: Project): PsiFile? = PsiManager.getInstance(project).findFile(file)
}

object YamlFileCheck {
    fun check(psiFile: PsiFile): Boolean = psiFile.language.id == "yaml"
}

/** Element types of the tokens that open a bracket pair, as the bracket visitor meets them. */
object BracketTokens {
    val tokens: MutableSet<IElementType> = ConcurrentHashMap.newKeySet()
}
