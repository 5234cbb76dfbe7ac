// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.util.xmlb

import java.beans.Introspector

object XmlSerializerUtil {
    /** Copies every read-write bean property of [from] into [to]. */
    @JvmStatic
    fun <T : Any> copyBean(from: T, to: T) {
        for (property in Introspector.getBeanInfo(from.javaClass).propertyDescriptors) {
            val read = property.readMethod ?: continue
            val write = property.writeMethod ?: continue
            write.invoke(to, read.invoke(from))
        }
    }
}
