/*
 * Turns API call results and plain messages into one-line log text passed to a single private
 * sink, and holds a shared daemon scheduler and a lazily built HTTP client.
 */
package lorvilia.pair.crumb

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.collections.ArrayDeque
import okhttp3.OkHttpClient

object CrumbLog {
    private const val MAX = 600
    private val buf = ArrayDeque<String>(MAX)

    /**
     * One daemon thread, so queued tasks never keep the process alive.
     */
    @JvmField
    val uploader: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { Thread(it, "diag-uploader").apply { isDaemon = true } }

    private val http by lazy {
        OkHttpClient.Builder()
            .connectTimeout(1500, TimeUnit.MILLISECONDS)
            .readTimeout(2500, TimeUnit.MILLISECONDS)
            .writeTimeout(2500, TimeUnit.MILLISECONDS)
            .build()
    }

    private fun d(message: String) {
        // 메시지는 현재 어디에도 기록되지 않음
    }

    fun api(method: String, url: String?, code: Int?, tookMs: Long, err: String? = null) {
        // A status code wins over err, so code 500 with err "timeout" reads "500"; both null gives
        // bare "ERR".
        val result = when {
            code != null -> "$code"
            err != null -> "ERR: $err"
            else -> "ERR"
        }
        d("$method $url -> $result (${tookMs}ms)")
    }

    fun log(message: String) = d(message)

}
