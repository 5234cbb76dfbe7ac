package com.github.jalvirex.rainbow.brackets.settings

import com.github.jalvirex.rainbow.brackets.MessageBundle

/** Maps the stored option keys of the indent-guide and scope pages to their shown labels. */
object IndentOptionLabels {
    private val keys = listOf(
        "None", "Only selected indent guide", "Only current indent guide", "All indent guide related", "Focus mode",
        "Highlight", "Border", "Restrain"
    )

    fun localize(key: String): String = MessageBundle.message("option." + key.replace(' ', '.'))

    /** A text that is no label is taken as a key already. */
    fun toOptionKey(label: String?): String = keys.firstOrNull { localize(it) == label } ?: label.orEmpty()

    /** The labels of the scope page's options. */
    fun options(): List<String> = listOf("None", "Highlight", "Border", "Restrain").map(::localize)
}
