// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.actionSystem

abstract class AnAction {
    open fun update(e: AnActionEvent) {}

    abstract fun actionPerformed(e: AnActionEvent)

    open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}

enum class ActionUpdateThread { EDT, BGT }

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation = Presentation())

/** What an action sees of the place it runs in, by data key name. */
fun interface DataContext {
    fun getData(dataId: String): Any?
}

class DataKey<T> private constructor(val name: String) {
    @Suppress("UNCHECKED_CAST")
    fun getData(dataContext: DataContext): T? = dataContext.getData(name) as T?

    companion object {
        @JvmStatic
        fun <T> create(name: String): DataKey<T> = DataKey(name)
    }
}

object CommonDataKeys {
    @JvmField
    val EDITOR = DataKey.create<com.intellij.openapi.editor.Editor>("editor")
}

class Presentation {
    var isEnabled: Boolean = true
    var isVisible: Boolean = true

    fun setEnabledAndVisible(enabled: Boolean) {
        isEnabled = enabled
        isVisible = enabled
    }
}
