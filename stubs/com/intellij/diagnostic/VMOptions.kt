// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.diagnostic

import java.nio.file.Path

object VMOptions {
    /** The user's VM options file, named by the system property idea.vm.options.file. */
    @JvmStatic
    fun getUserOptionsFile(): Path? = System.getProperty("idea.vm.options.file")?.let { Path.of(it) }
}
