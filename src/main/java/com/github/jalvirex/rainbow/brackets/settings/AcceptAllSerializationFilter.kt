/*
 * Serialization filter whose accepts always returns true, so no property is skipped by value when
 * settings are written.
 */
package com.github.jalvirex.rainbow.brackets.settings

import com.intellij.util.xmlb.Accessor
import com.intellij.util.xmlb.SerializationFilterBase

class AcceptAllSerializationFilter : SerializationFilterBase() {
    override fun accepts(
        accessor: Accessor,
        obj: Any,
        value: Any?,
    ): Boolean {
        return true
    }
}
