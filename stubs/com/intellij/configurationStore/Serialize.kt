// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.configurationStore

import com.intellij.util.xmlb.Accessor
import com.intellij.util.xmlb.SerializationFilter
import org.jdom.Element
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/**
 * Writes each public read-write property of [obj] that [filter] accepts, and is not null, as
 * <option name=".." value=".."/> (a collection as a list or set of <option value=".."/>)
 * under an element named after the class. Null when nothing is written.
 */
fun serialize(obj: Any?, filter: SerializationFilter? = null): Element? {
    if (obj == null) return null
    val element = Element(obj.javaClass.simpleName)
    for (property in obj::class.memberProperties.sortedBy { it.name }) {
        if (property !is KMutableProperty1<*, *> || property.setter.visibility != KVisibility.PUBLIC) continue
        val accessor = object : Accessor {
            override val name: String = property.name

            override fun read(o: Any): Any? = property.getter.call(o)
        }
        if (filter != null && !filter.accepts(accessor, obj)) continue
        val value = accessor.read(obj) ?: continue
        element.addContent(option(property.name, value))
    }
    return element.takeIf { it.getChildren().isNotEmpty() }
}

private fun option(name: String?, value: Any): Element {
    val option = Element("option")
    if (name != null) option.setAttribute("name", name)
    if (value is Collection<*>) {
        val items = Element(if (value is Set<*>) "set" else "list")
        value.filterNotNull().forEach { items.addContent(option(null, it)) }
        option.addContent(items)
    } else {
        option.setAttribute("value", value.toString())
    }
    return option
}
