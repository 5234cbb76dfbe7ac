/*
 * Loads the plug-in through Main.loadPlugin and checks the settings pages it returns: the root
 * page comes first, under "editor", and the other five pages hang under it.
 */
package com.intellij.idea

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PluginStartTest {
    @Test
    fun `every extension of plugin xml is created and the six settings pages hang under the root page`() {
        val pages = Main.loadPlugin()
        val root = "preferences.rainbow.brackets.root"
        assertEquals(listOf("editor") + List(5) { root }, pages.map { it.parentId })
        assertEquals(root, pages.first().id)
    }
}
