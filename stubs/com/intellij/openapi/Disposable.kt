// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi

fun interface Disposable {
    fun dispose()
}
