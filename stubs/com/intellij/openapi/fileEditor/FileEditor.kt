// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.fileEditor

/** An editor tab of a file. */
interface FileEditor
