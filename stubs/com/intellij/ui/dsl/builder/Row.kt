// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.HyperlinkLabel
import com.intellij.ui.browse
import com.intellij.ui.layout.ComponentPredicate
import java.awt.Color
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.BorderFactory
import javax.swing.JButton
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JSlider
import javax.swing.JTextField
import javax.swing.event.HyperlinkEvent
import javax.swing.text.html.HTMLEditorKit

/** One line of components, with an optional label in front. */
class Row internal constructor(private val dialog: DialogPanel, label: String?) {
    internal val component = Strip(FlowLayout(FlowLayout.LEFT, 6, 2))
    private var top = 0
    private var bottom = 0

    init {
        // The label is just the first component in the row's flow, not a column of its own as in
        // the real DSL, so labels of different rows do not line up.
        label?.let { component.add(JLabel(it)) }
    }

    fun <T : JComponent> cell(component: T): Cell<T> {
        this.component.add(component)
        return Cell(component, this, dialog)
    }

    fun checkBox(text: String): Cell<JCheckBox> = cell(JCheckBox(text))

    fun button(text: String, actionListener: (event: ActionEvent) -> Unit): Cell<JButton> =
        cell(JButton(text).apply { addActionListener { actionListener(it) } })

    fun label(text: String): Cell<JLabel> = cell(JLabel(text))

    /** HTML text whose links open in the browser. */
    fun comment(text: String): Cell<JEditorPane> = cell(commentPane(text))

    fun slider(min: Int, max: Int, minorTickSpacing: Int, majorTickSpacing: Int): Cell<JSlider> =
        cell(JSlider(min, max).apply {
            this.minorTickSpacing = minorTickSpacing
            this.majorTickSpacing = majorTickSpacing
            paintTicks = true
            paintLabels = true
        })

    fun textField(): Cell<JTextField> = cell(JTextField(20))

    fun intTextField(): Cell<JTextField> = cell(JTextField(6))

    fun browserLink(text: String, url: String): Cell<HyperlinkLabel> =
        cell(HyperlinkLabel(text).apply { addActionListener { browse(url) } })

    fun <T> segmentedButton(
        items: Collection<T>,
        renderer: SegmentedButton.ItemPresentation.(T) -> Unit,
    ): SegmentedButton<T> = SegmentedButton(items, renderer).also { component.add(it.component) }

    fun panel(init: Panel.() -> Unit): Panel {
        val box = column()
        component.add(box)
        return Panel(dialog, box).apply(init)
    }

    fun visible(isVisible: Boolean): Row {
        component.isVisible = isVisible
        return this
    }

    fun visibleIf(predicate: ComponentPredicate): Row {
        visible(predicate())
        predicate.addListener { visible(it) }
        return this
    }

    fun topGap(topGap: TopGap): Row {
        top = topGap.size
        component.border = BorderFactory.createEmptyBorder(top, 0, bottom, 0)
        return this
    }

    fun bottomGap(bottomGap: BottomGap): Row {
        bottom = bottomGap.size
        component.border = BorderFactory.createEmptyBorder(top, 0, bottom, 0)
        return this
    }

    /** The stand-in lays every row out as one flow, so the layout choice changes nothing. */
    fun layout(rowLayout: RowLayout): Row = this
}

internal fun commentPane(text: String): JEditorPane = JEditorPane().apply {
    editorKit = HTMLEditorKit()
    isEditable = false
    isOpaque = false
    putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true)
    foreground = Color.GRAY
    this.text = "<html><body>$text</body></html>"
    addHyperlinkListener { event ->
        if (event.eventType == HyperlinkEvent.EventType.ACTIVATED) browse(event.url?.toString() ?: event.description)
    }
}
