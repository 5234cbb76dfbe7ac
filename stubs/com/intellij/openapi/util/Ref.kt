// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.util

class Ref<T> {
    private var value: T? = null

    fun get(): T = value as T

    fun set(value: T?) {
        this.value = value
    }

    companion object {
        @JvmStatic
        fun <T> create(): Ref<T> = Ref()
    }
}
