// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType

val PsiElement?.elementType: IElementType?
    get() = this?.node?.elementType

object PsiUtilBase {
    /** The PSI file shown in the editor, if it shows one. */
    @JvmStatic
    fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? = (editor as? EditorImpl)?.psiFile
}
