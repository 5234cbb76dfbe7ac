// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.application

/** The running host's version, from the system properties idea.full.version and idea.build. */
class ApplicationInfo private constructor() {
    val fullVersion: String get() = System.getProperty("idea.full.version", "stand-in")

    val build: String get() = System.getProperty("idea.build", "stand-in")

    companion object {
        private val instance = ApplicationInfo()

        @JvmStatic
        fun getInstance(): ApplicationInfo = instance
    }
}
