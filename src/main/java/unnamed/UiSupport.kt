package unnamed

import java.awt.Color
import java.awt.Image
import javax.imageio.ImageIO
import javax.swing.Icon
import javax.swing.ImageIcon

/** Settings keep colours as "#rrggbb". */
object ColorConverter {
    fun toColor(hex: String): Color = Color.decode(hex)

    fun toHex(color: Color): String = String.format("#%02x%02x%02x", color.red, color.green, color.blue)
}

/** Loads a preview image of the settings pages, scaled to a width. */
object PreviewIconLoader {
    fun load(path: String, width: Int): Icon {
        val image = ImageIO.read(PreviewIconLoader::class.java.getResource(path))
        val height = image.height * width / image.width
        return ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH))
    }
}
