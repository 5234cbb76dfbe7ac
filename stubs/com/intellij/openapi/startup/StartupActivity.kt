// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

/** Run by the host after a project has opened. */
interface StartupActivity {
    fun runActivity(project: Project)
}
