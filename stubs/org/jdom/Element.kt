// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package org.jdom

/** An XML element: a name, attributes in order, child elements. */
class Element(val name: String) {
    internal val attributes = LinkedHashMap<String, String>()
    private val children = mutableListOf<Element>()

    fun setAttribute(name: String, value: String): Element {
        attributes[name] = value
        return this
    }

    fun addContent(child: Element): Element {
        children += child
        return this
    }

    fun getChildren(): List<Element> = children
}
