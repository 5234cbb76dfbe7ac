// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.util

import java.awt.Component
import java.awt.Graphics
import javax.imageio.ImageIO
import javax.swing.Icon
import javax.swing.ImageIcon

object IconLoader {
    /**
     * The image resource at [path] next to [aClass]. Images Java cannot decode (SVG) and missing
     * ones give an empty 16x16 icon.
     */
    @JvmStatic
    fun getIcon(path: String, aClass: Class<*>): Icon {
        val image = aClass.getResource(path)?.let { url -> runCatching { ImageIO.read(url) }.getOrNull() }
        return if (image != null) ImageIcon(image) else EmptyIcon
    }

    private object EmptyIcon : Icon {
        override fun getIconWidth(): Int = 16

        override fun getIconHeight(): Int = 16

        override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {}
    }
}
