// Stand-in for the host's bundled FreeMarker plug-in: only what the plug-in calls.
package com.intellij.freemarker.psi

import com.intellij.lang.Language

class FtlLanguage private constructor() : Language("FTL") {
    companion object {
        @JvmField
        val INSTANCE = FtlLanguage()
    }
}
