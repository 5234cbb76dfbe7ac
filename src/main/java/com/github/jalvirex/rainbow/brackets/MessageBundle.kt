package com.github.jalvirex.rainbow.brackets

import java.text.MessageFormat
import java.util.ResourceBundle

/** The plug-in's texts, from messages/RainbowBundle*.properties for the current locale. */
object MessageBundle {
    private const val BUNDLE = "messages.RainbowBundle"

    @JvmStatic
    fun message(key: String, vararg params: Any): String =
        MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
}
