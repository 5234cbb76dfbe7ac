// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.util

/** A typed key into a [UserDataHolder]. */
class Key<T>(private val name: String) {
    fun get(holder: UserDataHolder?): T? = holder?.getUserData(this)

    fun set(holder: UserDataHolder?, value: T?) {
        holder?.putUserData(this, value)
    }

    override fun toString(): String = name

    companion object {
        @JvmStatic
        fun <T> create(name: String): Key<T> = Key(name)
    }
}

interface UserDataHolder {
    fun <T> getUserData(key: Key<T>): T?
    fun <T> putUserData(key: Key<T>, value: T?)
}

/** Keeps user data in a plain map. */
open class UserDataHolderBase : UserDataHolder {
    private val data = java.util.concurrent.ConcurrentHashMap<Key<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getUserData(key: Key<T>): T? = data[key] as T?

    override fun <T> putUserData(key: Key<T>, value: T?) {
        if (value == null) data.remove(key) else data[key] = value
    }
}
