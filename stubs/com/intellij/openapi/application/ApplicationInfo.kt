// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.application

/** The running host's name and version, from the system properties idea.version.name, idea.full.version and idea.build. */
class ApplicationInfo private constructor() {
    val versionName: String get() = System.getProperty("idea.version.name", "stand-in")

    val fullVersion: String get() = System.getProperty("idea.full.version", "stand-in")

    val build: String get() = System.getProperty("idea.build", "stand-in")

    companion object {
        private val instance = ApplicationInfo()

        @JvmStatic
        fun getInstance(): ApplicationInfo = instance
    }
}
