// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.CopyOnWriteArrayList

/** An installed plug-in. */
class IdeaPluginDescriptor(
    val pluginId: PluginId,
    val version: String,
    val isBundled: Boolean = false,
    var isEnabled: Boolean = true,
)

/** The installed plug-ins: none until whoever starts the host adds them. */
object PluginManagerCore {
    private val plugins = CopyOnWriteArrayList<IdeaPluginDescriptor>()

    @JvmStatic
    fun addPlugin(descriptor: IdeaPluginDescriptor) {
        plugins += descriptor
    }

    @JvmStatic
    fun getPlugins(): List<IdeaPluginDescriptor> = plugins.toList()

    @JvmStatic
    fun isPluginInstalled(id: PluginId): Boolean = plugins.any { it.pluginId == id }

    @JvmStatic
    fun isDisabled(id: PluginId): Boolean = plugins.any { it.pluginId == id && !it.isEnabled }
}
