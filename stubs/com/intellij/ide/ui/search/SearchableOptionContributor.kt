// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ide.ui.search

/** Adds option texts to the settings search. */
abstract class SearchableOptionContributor {
    abstract fun processOptions(processor: SearchableOptionProcessor)
}
