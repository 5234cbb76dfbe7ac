// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.vfs

import com.intellij.openapi.util.UserDataHolderBase

/** A file as the host's file system sees it: a name and its text. */
open class VirtualFile(val name: String, var text: String = "") : UserDataHolderBase() {
    val extension: String? get() = name.substringAfterLast('.', "").ifEmpty { null }
}
