// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ide.ui.search

/** Collects the options contributors add: the hits listed under each settings page id. */
open class SearchableOptionProcessor {
    private val hitsById = LinkedHashMap<String, MutableList<String>>()

    /** The hits added so far, by settings page id. */
    val options: Map<String, List<String>> get() = hitsById

    open fun addOptions(
        text: String,
        path: String?,
        hit: String?,
        configurableId: String,
        configurableDisplayName: String?,
        applyStemming: Boolean,
    ) {
        hitsById.getOrPut(configurableId) { mutableListOf() } += hit ?: text
    }
}
