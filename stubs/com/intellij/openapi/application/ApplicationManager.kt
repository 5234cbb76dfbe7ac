// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.application

import java.awt.Component
import java.awt.GraphicsEnvironment
import javax.swing.SwingUtilities

/** The running host: its services and its UI thread. */
class Application {
    private val services = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    /** True when no display is there (tests, command-line runs). */
    var isHeadlessEnvironment: Boolean = GraphicsEnvironment.isHeadless()

    /** Returns the application service of that class, created on first request as the host does. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(serviceClass: Class<T>): T =
        services.computeIfAbsent(serviceClass) { it.getDeclaredConstructor().newInstance() } as T

    /** Makes [instance] the service of its class, as the host does for a plug-in's applicationService. */
    fun registerService(serviceClass: Class<*>, instance: Any) {
        services[serviceClass] = instance
    }

    fun invokeLater(runnable: Runnable, state: ModalityState) {
        SwingUtilities.invokeLater(runnable)
    }

    fun invokeLater(runnable: Runnable) {
        SwingUtilities.invokeLater(runnable)
    }
}

object ApplicationManager {
    private val application = Application()

    @JvmStatic
    fun getApplication(): Application = application
}

class ModalityState private constructor() {
    companion object {
        private val any = ModalityState()

        @JvmStatic
        fun nonModal(): ModalityState = any

        @JvmStatic
        fun stateForComponent(component: Component): ModalityState = any
    }
}
