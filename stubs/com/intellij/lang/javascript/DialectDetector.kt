// Stand-in for the host's bundled JavaScript plug-in: only what the plug-in calls.
package com.intellij.lang.javascript

import com.intellij.lang.Language
import com.intellij.psi.PsiFile

object DialectDetector {
    private val jsxIds = setOf("JSX Harmony", "TypeScript JSX")

    /** True when the file's language, or a language it is based on, has the id "JSX Harmony" or "TypeScript JSX". */
    @JvmStatic
    fun isJSX(file: PsiFile): Boolean {
        var language: Language? = file.language
        while (language != null) {
            if (language.id in jsxIds) return true
            language = language.baseLanguage
        }
        return false
    }
}
