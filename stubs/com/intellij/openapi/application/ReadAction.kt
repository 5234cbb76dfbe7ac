// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.openapi.application

import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.function.BooleanSupplier
import java.util.function.Consumer
import javax.swing.SwingUtilities

object ReadAction {
    @JvmStatic
    fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task)
}

/**
 * A computation run on an executor; its result goes to the UI thread unless the expiry condition
 * holds by then, or a newer action with the same coalescing keys was submitted.
 */
class NonBlockingReadAction<T> internal constructor(private val task: Callable<T>) {
    private var expired = BooleanSupplier { false }
    private var coalesceKeys: List<Any>? = null
    private var uiConsumer: Consumer<in T>? = null

    fun expireWhen(condition: BooleanSupplier): NonBlockingReadAction<T> = apply { expired = condition }

    fun coalesceBy(vararg keys: Any): NonBlockingReadAction<T> = apply { coalesceKeys = keys.toList() }

    fun finishOnUiThread(state: ModalityState, consumer: Consumer<in T>): NonBlockingReadAction<T> =
        apply { uiConsumer = consumer }

    /** The future completes after the UI part ran, and is cancelled when the action expired or was replaced. */
    fun submit(executor: Executor): CompletableFuture<T> {
        val result = CompletableFuture<T>()
        coalesceKeys?.let { latest[it] = this }
        executor.execute {
            try {
                if (isObsolete()) return@execute finish(result, null, cancel = true)
                val value = task.call()
                val consumer = uiConsumer ?: return@execute finish(result, value, cancel = false)
                SwingUtilities.invokeLater {
                    if (isObsolete()) finish(result, null, cancel = true) else {
                        consumer.accept(value)
                        finish(result, value, cancel = false)
                    }
                }
            } catch (e: Throwable) {
                coalesceKeys?.let { latest.remove(it, this) }
                result.completeExceptionally(e)
            }
        }
        return result
    }

    private fun isObsolete(): Boolean = coalesceKeys?.let { latest[it] !== this } == true || expired.asBoolean

    private fun finish(result: CompletableFuture<T>, value: T?, cancel: Boolean) {
        coalesceKeys?.let { latest.remove(it, this) }
        @Suppress("UNCHECKED_CAST")
        if (cancel) result.cancel(false) else result.complete(value as T)
    }

    private companion object {
        val latest = ConcurrentHashMap<List<Any>, NonBlockingReadAction<*>>()
    }
}
