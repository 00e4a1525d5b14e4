// Stand-in for the store SDK's reactive library (ru.rustore.sdk.reactive), which no registry
// serves: written from this project's calls, with only the members they use.
package ru.rustore.sdk.reactive.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A handle that stops a subscription or scheduled work. */
interface Disposable {
    fun dispose()
    fun isDisposed(): Boolean
}

/** Runs work on its executor's threads. */
class Dispatcher(private val executor: ExecutorService) {
    /** Runs [work] later; disposing the handle cancels it if it has not started. */
    fun schedule(work: () -> Unit): Disposable {
        val future = executor.submit(work)
        return object : Disposable {
            override fun dispose() {
                future.cancel(false)
            }

            override fun isDisposed() = future.isCancelled
        }
    }
}

object Dispatchers {
    /** Daemon threads for blocking and waiting work, made as needed. */
    val io = Dispatcher(Executors.newCachedThreadPool { r -> Thread(r, "rustore-io").apply { isDaemon = true } })
}
