// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.editor.textarea

import com.intellij.openapi.editor.Editor

/** An editor over a plain text component (not a file editor). */
interface TextComponentEditor : Editor
