// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.project

import com.intellij.openapi.util.UserDataHolderBase

/** An open project; the host makes one per project window. */
open class Project(val name: String = "project") : UserDataHolderBase() {
    var isDisposed: Boolean = false
}
