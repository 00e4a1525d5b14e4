// Stand-in for the store SDK's metrics library (ru.rustore.sdk.metrics), which no registry serves:
// written from this project's calls. The maker's collector can't be had: events go to the log.
package ru.rustore.sdk.metrics

import android.content.Context
import android.util.Log
import ru.rustore.sdk.reactive.single.Single

/** One analytics event: its name and parameters. */
data class MetricsEvent(val eventName: String, val params: Map<String, String>)

class MetricsClient private constructor(private val packageName: String) {

    /** Delivers [event] when subscribed: here, one log line under the tag "MetricsClient". */
    fun send(event: MetricsEvent): Single<Unit> = Single.create { emitter ->
        Log.i("MetricsClient", "$packageName ${event.eventName} ${event.params}")
        emitter.success(Unit)
    }

    companion object {
        private var instance: MetricsClient? = null

        /** The process's one client. */
        @Synchronized
        fun getInstance(context: Context): MetricsClient =
            instance ?: MetricsClient(context.packageName).also { instance = it }
    }
}
