// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile

interface PsiFile : PsiElement {
    /** The deepest element whose range covers [offset], or null outside the text. */
    fun findElementAt(offset: Int): PsiElement?

    val viewProvider: FileViewProvider

    val name: String
}

interface PsiWhiteSpace : PsiElement

/** The files one document is seen as (one per language of a template file); a caller adds the others. */
class FileViewProvider(file: PsiFile) {
    val allFiles: MutableList<PsiFile> = mutableListOf(file)
}

/** The project's PSI files by virtual file; the caller registers them. */
class PsiManager private constructor() {
    private val files = java.util.concurrent.ConcurrentHashMap<VirtualFile, PsiFile>()

    fun register(virtualFile: VirtualFile, psiFile: PsiFile) {
        files[virtualFile] = psiFile
    }

    fun findFile(virtualFile: VirtualFile): PsiFile? = files[virtualFile]

    companion object {
        private val key = Key.create<PsiManager>("PsiManager")

        @JvmStatic
        fun getInstance(project: Project): PsiManager = synchronized(project) {
            key.get(project) ?: PsiManager().also { key.set(project, it) }
        }
    }
}
