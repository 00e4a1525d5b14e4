// Stand-in for the store SDK's core library (ru.rustore.sdk.core), which no registry serves:
// written from this project's calls, with only the members they use.
package ru.rustore.sdk.core.tasks

import android.os.Handler
import android.os.Looper

/**
 * A result that comes later. Listeners run on the main thread, once, also when added after the
 * result came.
 */
class Task<T> private constructor() {
    private val main = Handler(Looper.getMainLooper())
    private val pending = mutableListOf<() -> Unit>()
    private var done = false
    private var result: T? = null
    private var error: Throwable? = null

    /** Runs [listener] with the result if the task succeeds. */
    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = whenDone { if (error == null) listener(result as T) }

    /** Runs [listener] when the task ends, with its error, or null on success. */
    fun addOnCompletionListener(listener: (Throwable?) -> Unit): Task<T> = whenDone { listener(error) }

    private fun whenDone(action: () -> Unit): Task<T> {
        synchronized(this) {
            if (!done) {
                pending += action
                return this
            }
        }
        main.post(action)
        return this
    }

    private fun complete(value: T?, cause: Throwable?) {
        val actions = synchronized(this) {
            if (done) return
            done = true
            result = value
            error = cause
            pending.toList().also { pending.clear() }
        }
        actions.forEach { main.post(it) }
    }

    /** Ends its task; only the first call counts. */
    class Emitter<T> internal constructor(private val task: Task<T>) {
        fun setTaskSuccessResult(result: T) = task.complete(result, null)
        fun setTaskErrorResult(error: Throwable) = task.complete(null, error)
    }

    companion object {
        /** A new task and the emitter that ends it. */
        fun <T> create(): Pair<Task<T>, Emitter<T>> = Task<T>().let { it to Emitter(it) }
    }
}
