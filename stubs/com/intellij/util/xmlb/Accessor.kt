// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.util.xmlb

/** One property of a state object, as the serializer reads it. */
interface Accessor {
    val name: String

    fun read(o: Any): Any?
}
