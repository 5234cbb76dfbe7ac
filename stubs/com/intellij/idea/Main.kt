// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.idea

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.StartupActivity
import java.awt.BorderLayout
import java.awt.FlowLayout
import java.lang.reflect.Modifier
import javax.swing.JButton
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JSplitPane
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import kotlin.system.exitProcess

/** A settings page registered in plugin.xml; the tree shows its display name. */
class Page(val id: String, val parentId: String, val configurable: Configurable) {
    override fun toString(): String = configurable.getDisplayName()
}

/**
 * Starts the host with the plug-in: loads its plugin.xml, opens a project and shows the Settings dialog.
 * With `--check` it builds every settings page and exits instead of showing the window.
 */
object Main {
    @JvmStatic
    fun main(args: Array<String>) {
        val pages = try {
            loadPlugin()
        } catch (e: IllegalStateException) {
            System.err.println(e.message)
            exitProcess(1)
        }
        SwingUtilities.invokeAndWait {
            val settings = SettingsPanel(pages)
            if ("--check" in args) {
                settings.showEveryPage()
                println("${pages.size} settings pages built")
            } else {
                settings.showDialog()
            }
        }
        exitProcess(0)
    }

    /** Lists the plug-in as installed, creates every extension and action of plugin.xml, registers services, runs startup activities; returns the settings pages. */
    fun loadPlugin(): List<Page> {
        val xml = Main::class.java.classLoader.getResourceAsStream("META-INF/plugin.xml")
            ?: throw IllegalStateException("META-INF/plugin.xml is not on the classpath")
        val doc = xml.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
        val text = { tag: String -> doc.getElementsByTagName(tag).item(0).textContent }
        PluginManagerCore.addPlugin(IdeaPluginDescriptor(PluginId.getId(text("id")), text("version")))
        val pages = mutableListOf<Page>()
        val activities = mutableListOf<StartupActivity>()
        val elements = doc.getElementsByTagName("*")
        for (i in 0 until elements.length) {
            val el = elements.item(i) as Element
            val className = listOf("serviceImplementation", "instance", "implementation", "implementationClass", "class")
                .map { el.getAttribute(it) }.firstOrNull { it.isNotEmpty() } ?: continue
            val extension = create(className)
            when (el.tagName) {
                "applicationService" -> ApplicationManager.getApplication().registerService(extension.javaClass, extension)
                "applicationConfigurable" -> pages += Page(el.getAttribute("id"), el.getAttribute("parentId"), extension as Configurable)
                "postStartupActivity" -> activities += extension as StartupActivity
            }
        }
        val project = Project()
        activities.forEach { it.runActivity(project) }
        return pages
    }

    /** A Kotlin object is taken from its INSTANCE field; any other class is constructed. */
    private fun create(className: String): Any = try {
        val cls = Class.forName(className, true, Main::class.java.classLoader)
        val field = cls.fields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) && it.type == cls }
        field?.get(null) ?: cls.getDeclaredConstructor().newInstance()
    } catch (e: Throwable) {
        throw IllegalStateException("Cannot create $className: ${e.cause ?: e}", e)
    }
}

/** The host's Settings dialog: the pages in a tree by parentId, the selected page on the right, and the four buttons. */
class SettingsPanel(private val pages: List<Page>) : JPanel(BorderLayout()) {
    private val created = LinkedHashMap<Page, JScrollPane>()
    private val content = JPanel(BorderLayout())
    val tree: JTree
    private var dialog: JDialog? = null

    init {
        val root = DefaultMutableTreeNode("Settings")
        val nodes = pages.associateWith { DefaultMutableTreeNode(it) }
        val groups = LinkedHashMap<String, DefaultMutableTreeNode>()
        for (page in pages) {
            val parent = pages.firstOrNull { it.id == page.parentId }?.let { nodes[it] }
                ?: groups.getOrPut(page.parentId) { DefaultMutableTreeNode(page.parentId.replaceFirstChar { it.uppercase() }).also { root.add(it) } }
            parent.add(nodes[page])
        }
        tree = JTree(root)
        tree.isRootVisible = false
        for (row in 0 until pages.size + groups.size) tree.expandRow(row)
        tree.addTreeSelectionListener { e -> ((e.path.lastPathComponent as DefaultMutableTreeNode).userObject as? Page)?.let { show(it) } }
        val buttons = JPanel(FlowLayout(FlowLayout.RIGHT))
        buttons.add(JButton("OK").apply { addActionListener { apply(); close() } })
        buttons.add(JButton("Cancel").apply { addActionListener { close() } })
        buttons.add(JButton("Apply").apply { addActionListener { apply() } })
        buttons.add(JButton("Reset").apply { addActionListener { reset() } })
        add(JSplitPane(JSplitPane.HORIZONTAL_SPLIT, JScrollPane(tree), content).apply { dividerLocation = 260 })
        add(buttons, BorderLayout.SOUTH)
        nodes[pages.firstOrNull()]?.let { tree.selectionPath = TreePath(it.path) }
    }

    /** Shows the page, creating its component and filling it from the settings the first time. */
    private fun show(page: Page) {
        val view = created.getOrPut(page) {
            JScrollPane(page.configurable.createComponent()).also { page.configurable.reset() }
        }
        content.removeAll()
        content.add(view)
        content.revalidate()
        content.repaint()
    }

    fun apply() = created.keys.filter { it.configurable.isModified() }.forEach { it.configurable.apply() }

    fun reset() = created.keys.forEach { it.configurable.reset() }

    private fun close() {
        created.keys.forEach { it.configurable.disposeUIResources() }
        created.clear()
        dialog?.dispose()
    }

    /** Selects every page in turn, as a user going through the dialog would. */
    fun showEveryPage() {
        for (row in 0 until tree.rowCount) tree.setSelectionRow(row)
    }

    /** Opens the dialog and returns when it has been closed. */
    fun showDialog() {
        val window = JDialog(null as java.awt.Frame?, "Settings", true)
        dialog = window
        window.defaultCloseOperation = JDialog.DO_NOTHING_ON_CLOSE
        window.addWindowListener(object : java.awt.event.WindowAdapter() {
            override fun windowClosing(e: java.awt.event.WindowEvent) = close()
        })
        window.contentPane = this
        window.setSize(1100, 760)
        window.setLocationRelativeTo(null)
        window.isVisible = true
    }
}
