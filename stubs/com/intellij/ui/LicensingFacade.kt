// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui

/** The host's licence facility. The stand-in holds no licence: it refuses every product. */
class LicensingFacade private constructor() {
    companion object {
        private val instance = LicensingFacade()

        @JvmStatic
        fun getInstance(): LicensingFacade? = instance
    }
}
