// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.util.xmlb

/** Decides which properties of a state object are written. */
fun interface SerializationFilter {
    fun accepts(accessor: Accessor, bean: Any): Boolean
}

/** A filter that decides from the property's value too. */
abstract class SerializationFilterBase : SerializationFilter {
    final override fun accepts(accessor: Accessor, bean: Any): Boolean = accepts(accessor, bean, accessor.read(bean))

    abstract fun accepts(accessor: Accessor, obj: Any, value: Any?): Boolean
}
