// Stand-in for the IntelliJ Platform host: only what the plug-in calls.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutorUtil {
    private val service: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "ApplicationPool").apply { isDaemon = true }
    }

    @JvmStatic
    fun getAppExecutorService(): ExecutorService = service
}
