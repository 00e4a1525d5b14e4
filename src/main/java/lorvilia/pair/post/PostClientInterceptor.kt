/*
 * Stamps each request with a fixed User-Agent and logs the method, endpoint, status and elapsed
 * time to CrumbLog, or the exception name on failure.
 */
package lorvilia.pair.post

import android.os.SystemClock
import lorvilia.pair.crumb.CrumbLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Sets the User-Agent and reports each backend call's outcome and duration to CrumbLog. */
internal class PostClientInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val rq = chain.request().newBuilder()
            .header("User-Agent", "PairApp/1.0 (Android)")
            .build()
        val t = SystemClock.elapsedRealtime()
        // This takes the last path segment, so /a/porch.php gives porch.php; a path with no slash
        // stays whole.
        val ep = rq.url.encodedPath.let { it.substringAfterLast('/', it) }
        return try {
            val rs = chain.proceed(rq)
            CrumbLog.api(rq.method, ep, rs.code, SystemClock.elapsedRealtime() - t, null)
            rs
        } catch (e: IOException) {
            // The failure is logged without a status, then rethrown so callers still get it.
            CrumbLog.api(rq.method, ep, null, SystemClock.elapsedRealtime() - t, e.javaClass.simpleName)
            throw e
        }
    }
}
