/*
 * Builds the plugin's root settings panel and the report that its copy button puts on the
 * clipboard. The init block lays out the rows in a fixed order and passes this object to the row
 * builders so they can reach the public component fields. It then writes the license HTML into
 * infoPane. copyInfo gathers serialized settings, license status, IDE, OS, memory, plugin and VM
 * option details into one text block. Both the report and the license text can carry a code from
 * encodePadded, which packs the license feature names with an LZW-style bit packer and pads the
 * result.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.configurationStore.serialize
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.JDOMUtil
import com.intellij.ui.JBColor
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.ui.UIUtil
import com.github.jalvirex.rainbow.brackets.MessageBundle
import java.awt.datatransfer.StringSelection
import java.nio.file.Files
import java.nio.file.Path
import java.util.Locale
import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JEditorPane
import javax.swing.JLabel
import kotlin.io.path.readText
import kotlin.math.pow
import unnamed.DoneState
import unnamed.FeatureFlags
import unnamed.LicenseGate2
import unnamed.LocalizedStrings
import unnamed.MarketplaceSupport
import unnamed.StringDecoder

internal class SettingsRootPanel() {
    lateinit var panel: DialogPanel
        private set

    /**
     * These components are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException. copyInfo and updateLicenseHtml rely on copyButton,
     * statusLabel and infoPane being set by then.
     */
    lateinit var checkBox: JCheckBox
    private lateinit var secondCheckBox: JCheckBox
    private lateinit var thirdCheckBox: JCheckBox
    private lateinit var fourthCheckBox: JCheckBox
    private lateinit var fifthCheckBox: JCheckBox
    lateinit var infoPane: JEditorPane
    lateinit var copyButton: JButton
    lateinit var statusLabel: JLabel

    init {
        @Suppress("DialogTitleCapitalization")
        panel = panel {
            // Brackets Group
            group(
                MessageBundle.message("plugin.name")
            ) {
                with(BracketsPanel(this@SettingsRootPanel)) {
                    invoke(this@group)
                }
            }


            row {
                DescriptionPane(this@SettingsRootPanel)(this)
            }.topGap(TopGap.MEDIUM)

            row {
                InstallButtonRow(this)
            }.visibleIf(ComponentPredicate.fromValue(run {
                if (MarketplaceSupport.isAvailable) {
                    PluginId.getId("com.intellij.marketplace").let {
                        val isInstalled = PluginManagerCore.isPluginInstalled(it)
                        // This equals "disabled or not installed", so the install row shows only
                        // when marketplace support exists but that plugin is missing or turned
                        // off.
                        !(!PluginManagerCore.isDisabled(it) && isInstalled)
                    }
                } else {
                    false
                }
            }))

            row {
                PurchaseCommentRow(this)
            }.visibleIf(ComponentPredicate.fromValue(run {
                // This row and LifetimeCommentRow appear outside the CN locale, and
                // DiscountNoticeRow inside it. All three appear only while the session is inactive.
                Locale.getDefault().country != "CN" && LicenseGate2.current().isInactive
            }))

            row {
                DiscountNoticeRow(this)
            }.visibleIf(ComponentPredicate.fromValue(run {
                Locale.getDefault().country == "CN" && LicenseGate2.current().isInactive
            }))

            row {
                LifetimeCommentRow(this)
            }.visibleIf(ComponentPredicate.fromValue(run {
                Locale.getDefault().country != "CN" && LicenseGate2.current().isInactive
            }))

            row {
                CopyButtonRow(this@SettingsRootPanel)(this)
            }.topGap(TopGap.MEDIUM)

            row {
                StatusLabelRow(this@SettingsRootPanel)(this)
            }

            row {
                IssueCommentRow(this)
            }

            row {
                LanguageCommentRow(this)
            }
        }


        // This runs after the panel block because it writes infoPane, which the row builders
        // receive this object to fill.
        updateLicenseHtml()

        FeatureFlags.isEnableReformat = false
    }

    /**
     * Turns a string into 6-bit characters and pads the result with '=' to a multiple of four
     * characters.
     */
    private fun encodePadded(string: String): String {
        // Each output character carries 6 bits, produced by AlphabetLookup from a value in 0..63.
        var encoded = string.compressLzw(6, AlphabetLookup)

        // For example, a 5-character result gives 5 % 4 = 1, so "===" is added and the length
        // becomes 8.
        when (encoded.length % 4) { // Padding
            0 -> return encoded
            1 -> encoded += "==="
            2 -> encoded += "=="
            3 -> encoded += "="
            else -> throw Exception("i do not know what happened")
        }

        return encoded
    }

    // LZW-style compression that packs the output bits into characters of bitsPerChar bits each
    private fun String.compressLzw(bitsPerChar: Int, getCharFromInt: (Int) -> Char): String {
        // value, dataVal and dataPosition form the bit writer. dictionary, dictSize, numBits and
        // enlargeIn form the LZW coder. All of this state is shared by the local functions below.
        var value = 0
        var w = ""
        val dictionary = LinkedHashMap<String, Int>()
        val dictionaryToCreate = LinkedHashMap<String, Boolean>()
        // numBits is the width of each code. enlargeIn counts the codes left before that width
        // grows by one bit.
        var enlargeIn = 2.0
        // Codes 0, 1 and 2 are reserved: 0 marks an 8-bit literal, 1 marks a 16-bit literal and 2
        // ends the stream. Dictionary entries therefore start at 3.
        var dictSize = 3
        val data = ArrayList<Char>()
        var numBits = 2
        var dataVal = 0
        var dataPosition = 0

        fun decrementEnlargeIn() {
            enlargeIn -= 1.0
            // Starting from 2, two decrements reach zero. enlargeIn then becomes 2^2 = 4 and
            // numBits becomes 3, so four more codes fit before the next widening.
            if (enlargeIn == 0.0) {
                enlargeIn = 2.0.pow(numBits)
                numBits++
            }
        }

        // Emits a full output character once bitsPerChar bits are collected
        fun nextBit() {
            // dataPosition runs from 0 to bitsPerChar - 1. At the last position the collected bits
            // are handed to getCharFromInt and the accumulator is cleared.
            if (dataPosition == bitsPerChar - 1) {
                dataPosition = 0
                data.add(getCharFromInt(dataVal))
                dataVal = 0
            } else {
                dataPosition++
            }
        }

        fun writeNewChar() {
            // A character below 0x100 is written as a numBits-wide zero marker followed by 8 bits,
            // lowest bit first.
            if (w[0] < '\u0100') {
                repeat(numBits) {
                    dataVal = dataVal shl 1
                    nextBit()
                }
                value = w[0].code
                repeat(8) {
                    dataVal = (dataVal shl 1) or (value and 1)
                    nextBit()
                    value = value shr 1
                }
            } else {
                // Wider characters get the marker 1, written lowest bit first in numBits bits,
                // followed by all 16 bits of the character.
                value = 1
                repeat(numBits) {
                    dataVal = (dataVal shl 1) or value
                    nextBit()
                    value = 0
                }
                value = w[0].code
                repeat(16) {
                    dataVal = (dataVal shl 1) or (value and 1)
                    nextBit()
                    value = value shr 1
                }
            }
            decrementEnlargeIn()
            dictionaryToCreate.remove(w)
        }

        fun produceW() {
            if (dictionaryToCreate.containsKey(w)) {
                // A newly seen character goes out as a literal. writeNewChar and this function
                // each call decrementEnlargeIn, so a literal uses up two steps of enlargeIn.
                writeNewChar()
            } else {
                // w reaches this point only after the loop has put it in the dictionary, so the
                // lookup is expected to succeed.
                value = dictionary[w]!!
                repeat(numBits) {
                    dataVal = (dataVal shl 1) or (value and 1)
                    nextBit()
                    value = value shr 1
                }
            }
            decrementEnlargeIn()
        }

        // w is always the longest prefix already in the dictionary. When w plus the next character
        // is new, w's code is written, the longer string is added as a new entry, and matching
        // restarts at that character.
        for (c in this) {
            val char = c.toString()
            if (dictionary[char] == null) {
                dictionary[char] = dictSize++
                dictionaryToCreate[char] = true
            }
            val wc = w + char
            if (dictionary.containsKey(wc)) {
                w = wc
            } else {
                produceW()
                dictionary[wc] = dictSize++
                w = char
            }
        }
        // For "ab": 'a' is written as 2 + 8 bits, then numBits grows to 3. 'b' is written as 3 + 8
        // bits, and the end marker takes 3 bits. That makes 24 bits, or four characters.
        if (w.isNotBlank()) {
            produceW()
        }

        // End-of-stream marker
        value = 2
        repeat(numBits) {
            dataVal = (dataVal shl 1) or (value and 1)
            nextBit()
            value = value shr 1
        }

        // Flush the last partial character
        while (true) {
            // This shifts in zero bits until the current character is full. If the stream ended
            // exactly on a character boundary, as in the "ab" case, a whole fifth character of
            // zeros is added.
            dataVal = dataVal shl 1
            if (dataPosition == bitsPerChar - 1) {
                data.add(getCharFromInt(dataVal))
                break
            }
            dataPosition++
        }
        return data.joinToString("")
    }

    fun copyInfo() {
        // The button stays disabled while the report is built. It is enabled again both on the
        // early return and after a successful copy.
        copyButton.isEnabled = false
        // If serialize returns null, nothing is copied to the clipboard and the button is enabled again.
        val xmlSettings =
            serialize(
                RainbowSettings.settings.state,
                AcceptAllSerializationFilter()
            ) ?: run { copyButton.isEnabled = true; return }

        val sb = StringBuilder()
        sb.appendLine("--- RainbowBrackets Settings ---")
        // The serialized settings element is written as XML text with "\n" as its line separator.
        sb.appendLine(JDOMUtil.writeElement(xmlSettings, "\n"))
        sb.appendLine()
        sb.appendLine("--- Environment Info ---")
        sb.append("License Status: ")
        // isValid is checked first. The feature code is added only for DoneState, and any other
        // state shows just its message.
        LicenseGate2.current().let { state ->
            when {
                state.isValid -> {
                    sb.append("valid")
                }
                state == DoneState -> {
                    sb.append(MessageBundle.message(state.messageKey))
                    sb.append(": ")
                    sb.append(encodePadded(LicenseGate2.featureNames().joinToString(",") { StringDecoder.CountryCode[it] }))
                }
                else -> {
                    sb.append(MessageBundle.message(state.messageKey))
                }
            }
        }
        sb.appendLine()
        sb.append("Plugin Version: ")
        sb.appendLine(RainbowSettings.settings.version)
        sb.append("IDE Version: ")
        sb.appendLine(ApplicationInfo.getInstance().fullVersion)
        sb.append("IDE Build: ")
        sb.appendLine(ApplicationInfo.getInstance().build)
        sb.append("OS: ")
        sb.append(System.getProperty("os.name"))
        sb.append(" (")
        sb.append(System.getProperty("os.version"))
        sb.append(")")
        val runtime = Runtime.getRuntime()
        sb.appendLine()
        sb.append("Max Memory: ")
        // Memory is shown in whole mebibytes through integer division. For example, 2147483648 /
        // 1048576 gives "2048M".
        sb.append(runtime.maxMemory() / (1024 * 1024))
        sb.appendLine("M")

        sb.append("Free Memory: ")
        sb.append(runtime.freeMemory() / (1024 * 1024))
        sb.appendLine("M")

        sb.append("Cores: ")
        sb.appendLine(runtime.availableProcessors())
        sb.appendLine()
        sb.append("Non Bundled Plugins: ")
        // Any failure while listing plugins, including Errors, is caught, so the rest of the
        // report is still built and copied.
        try {
            PluginManagerCore.getPlugins()
                .filter { !it.isBundled }
                .map { "${it.pluginId.idString}: ${it.version}" }
                .sorted()
                .forEach { sb.append("\n").append(it) }
        } catch (_: Throwable) {
            sb.append("read plugins failed")
        }

        try {
            sb.appendLine()
            sb.appendLine()
            sb.appendLine("--- vmoptions ---")
            // The class and method are looked up by name. invoke(null) needs a static method with
            // no parameters that returns a Path or null.
            val vmOptionsClass = Class.forName(LocalizedStrings.getVmOptionsClassName())
            val vmOptionsMethod = vmOptionsClass.getMethod(LocalizedStrings.getVmOptionsMethodName())
            val vmOptionsDir = vmOptionsMethod.invoke(null) as Path?
            if (vmOptionsDir != null && Files.exists(vmOptionsDir)) {
                // Every line containing "token=" is removed from the copied options, together with
                // its line break.
                sb.append(vmOptionsDir.readText().replace(Regex(".*(token=).*\\n?"), ""))
            }
        } catch (_: Throwable) {
            sb.append("read vmoptions failed")
        }

        // The report goes to the system clipboard, and the status label then shows a success
        // message in green.
        CopyPasteManager.getInstance().setContents(StringSelection(sb.toString()))
        statusLabel.text = MessageBundle.message("settings.root.copy.success")
        statusLabel.foreground = JBColor.GREEN
        statusLabel.isVisible = true
        copyButton.isEnabled = true
    }

    private fun updateLicenseHtml() {
        val state = LicenseGate2.current()

        // trimIndent drops the blank first and last lines and the shared indentation, leaving the
        // header and two line breaks without a leading newline.
        val versionHeader = ("\n" +
                "                <strong>${MessageBundle.message("settings.root.version")} ${RainbowSettings.settings.version}</strong>\n" +
                "                <br/>\n" +
                "                <br/>\n" +
                "            ").trimIndent()


        val helpLinks = ("\n" +
                "                <br/>\n" +
                "                <br/>\n" +
                "                <icon src='AllIcons.Actions.Help'>&nbsp;<a href=\"https://github.com/example-user/intellij-rainbow-brackets/discussions/2630\">${MessageBundle.message("settings.root.status")}</a>\n" +
                "                <br/>\n" +
                "                <br/>\n" +
                "                <icon src='AllIcons.Actions.IntentionBulb'>&nbsp;<a href=\"paid-features\">${MessageBundle.message("settings.root.check.paid")}</a>\n" +
                "            ").trimIndent()

        // The "{CODE}" placeholder gets the same encoded feature list that copyInfo appends for
        // DoneState.
        val uninstallHint = MessageBundle.message("settings.root.license.uninstall").replace(
            "{CODE}",
            encodePadded(LicenseGate2.featureNames().joinToString(",") { StringDecoder.CountryCode[it] })
        )


        // The branches are checked in order. A valid license shows green with the remaining text.
        // DoneState shows red with the uninstall hint instead of the help links. Every other state
        // shows yellow.
        @Suppress("DialogTitleCapitalization") val html = when {
            state.isValid -> {
                "<html>" + versionHeader +
                        MessageBundle.message("settings.root.license.status") +
                        ":  <font color='green'>" + state.remainingText + "</font>" +
                        helpLinks + "<html>"

            }
            state == DoneState -> {
                "<html>" + versionHeader +
                        MessageBundle.message("settings.root.license.status") +
                        ":   <font color='red'>" + MessageBundle.message(state.messageKey) + "</font>" +
                        uninstallHint + "<html>"
            }
            // This branch shows the state's own message when the key matches the not-found or wait
            // text.
            state.messageKey.isNotEmpty() &&
                    (state.messageKey == LocalizedStrings.getLicenseNotFoundText() ||
                            state.messageKey == LocalizedStrings.getLicenseWaitText()) -> {
                "<html>" + versionHeader +
                        MessageBundle.message("settings.root.license.status") +
                        ":  <font color='yellow'>" + MessageBundle.message(state.messageKey) + "</font>" +
                        helpLinks + "<html>"
            }
            else -> {
                "<html>" + versionHeader +
                        MessageBundle.message("settings.root.license.status") +
                        ":  <font color='yellow'>" + (if (state.messageKey.isNullOrEmpty()) {
                    // An empty or null key falls back to the generic expired message.
                    MessageBundle.message("settings.root.expired")
                } else {
                    MessageBundle.message(state.messageKey)
                }) + " </font>" +
                        helpLinks + "<html>"
            }
        }

        // The text is passed through UIUtil.toHtml before it is set on the pane.
        infoPane.text = UIUtil.toHtml(html)
    }
}
