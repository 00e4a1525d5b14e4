/*
 * Checks pieces of the post layer one at a time: RemoteSheet.parse, errorBodyMessage on Retrofit
 * responses, WirePaths.media, PersistentCookieJar and PostClient. The cookie and client tests
 * share the pair_session_store preferences of the Robolectric application. The media and client
 * tests both depend on the pair.server system property, so it is cleared before the media check
 * and again after the client test.
 */
package lorvilia.pair.post

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class PostLayerTest {

    /**
     * Robolectric gives each test a new application with empty preferences, so the cookie store
     * starts empty.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun remoteSheetParsesJsonBareWordsAndRejectsTheRest() {
        // JSON input: mode in capitals, a firebase block whose api_key is blank, and a ya_auth_url
        // with an ftp scheme.
        val sheet = RemoteSheet.parse(
            """{"mode":"PAY","firebase":{"project_id":"p","app_id":"a","api_key":""},
               "topics":{"all":"t_all","men_free":"t_mf"},"ya_auth_url":"ftp://x"}"""
        )!!
        assertEquals(AppMode.PAY, sheet.mode)
        assertNull(sheet.firebase) // a blank api_key drops the ids
        // Topic values come back in the order of their keys in the JSON: t_all, then t_mf.
        assertEquals(listOf("t_all", "t_mf"), sheet.topics!!.allNames())
        // The ftp address is not kept, so yaAuthUrl is null.
        assertNull(sheet.yaAuthUrl)
        // In JSON, the mode value free maps to VIEW.
        assertEquals(AppMode.VIEW, RemoteSheet.parse("""{"mode":"free"}""")!!.mode)
        // A bare word is trimmed and matched regardless of case: " Pay \n" gives PAY.
        assertEquals(AppMode.PAY, RemoteSheet.parse(" Pay \n")!!.mode)
        assertEquals(AppMode.VIEW, RemoteSheet.parse("view")!!.mode)
        // An empty body and an unknown bare word both give null, not a default mode.
        assertNull(RemoteSheet.parse(""))
        assertNull(RemoteSheet.parse("maybe"))
    }

    @Test
    fun errorBodyMessagePrefersErrorThenMessage() {
        // Builds a 400 response whose error body is the given JSON text.
        fun bodyOf(text: String): Response<Any> =
            Response.error(400, text.toResponseBody("application/json".toMediaType()))
        // With both keys present, the error field wins over message.
        assertEquals("bad", bodyOf("""{"message":"m","error":"bad"}""").errorBodyMessage())
        assertEquals("m", bodyOf("""{"message":"m"}""").errorBodyMessage())
        // A JSON array has no fields to read, and a successful response has no error body, so both
        // give null.
        assertNull(bodyOf("[1]").errorBodyMessage())
        assertNull(Response.success("ok").errorBodyMessage())
    }

    @Test
    fun mediaKeepsAbsoluteLinksAndProxiesRelativePaths() {
        System.clearProperty("pair.server") // the given addresses, whatever an earlier test class pointed at
        // An absolute link is returned with its leading space trimmed and is otherwise unchanged.
        assertEquals("https://cdn.example/a.jpg", WirePaths.media(" https://cdn.example/a.jpg"))
        // A relative path loses its leading slash and is percent-encoded (the slash as %2F, the
        // space as %20) into the p parameter of window.php on the default server.
        assertEquals(
            "https://dating.example/yard/window.php?p=uploads%2Fa%20b.jpg",
            WirePaths.media("/uploads/a b.jpg"),
        )
    }

    @Test
    fun cookieJarKeepsOnlyTheSessionAndRestoresIt() {
        val url = "https://backend.example/yard/porch.php".toHttpUrl()
        // One hour ahead, so the session cookie is persistent and does not expire during the test.
        val future = System.currentTimeMillis() + 3_600_000
        // Two cookies arrive: PHPSESSID with an expiry and a path, and one named other with
        // neither.
        PersistentCookieJar(context).saveFromResponse(
            url,
            listOf(
                Cookie.Builder().name("PHPSESSID").value("s1").hostOnlyDomain("backend.example")
                    .path("/").expiresAt(future).build(),
                Cookie.Builder().name("other").value("x").hostOnlyDomain("backend.example").build(),
            ),
        )
        // A second, new jar, so the cookie can only come back from shared preferences, not from
        // the first jar's memory.
        val restored = PersistentCookieJar(context)
        // Only PHPSESSID comes back; the other cookie was not stored.
        assertEquals(listOf("PHPSESSID=s1"), restored.loadForRequest(url).map { "${it.name}=${it.value}" })
        assertEquals("s1", restored.sessionId())
        // an expired session is dropped from the store
        context.getSharedPreferences("pair_session_store", 0).edit()
            .putString("PHPSESSID", "PHPSESSID=s0; expires=Thu, 01 Jan 2015 00:00:00 GMT; path=/").commit()
        // The entry written by hand has a past expiry: nothing is sent, and the next line checks
        // that its key was removed from the store.
        assertEquals(emptyList<Cookie>(), restored.loadForRequest(url))
        assertNull(context.getSharedPreferences("pair_session_store", 0).getString("PHPSESSID", null))
    }

    @Test
    fun postClientSendsThroughTheInterceptorToTheConfiguredServer() {
        val seen = mutableListOf<String>()
        // Port 0 lets the system pick a free port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Logs the method, path and User-Agent of each request, then answers with a small JSON
        // body and a Set-Cookie for PHPSESSID.
        server.createContext("/") { ex ->
            seen += "${ex.requestMethod} ${ex.requestURI} ${ex.requestHeaders.getFirst("User-Agent")}"
            val body = """{"ok":true,"user":null,"error":null}""".toByteArray()
            ex.responseHeaders.add("Set-Cookie", "PHPSESSID=abc; Path=/")
            // The length is sent with the headers before the body is written; closing the body
            // stream ends the exchange.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // Set before PostClient.init, so the client is built against this local server.
        System.setProperty("pair.server", "http://127.0.0.1:${server.address.port}")
        try {
            PostClient.init(context)
            runBlocking {
                // Two calls, so the log must hold exactly two entries.
                PostClient.api.gateCheck()
                PostClient.api.gateCheck()
            }
        } finally {
            // Cleared in finally, so a failing call still clears the property and stops the
            // server.
            System.clearProperty("pair.server")
            server.stop(0)
        }
        // The first request is a GET to /yard/porch.php carrying the app's User-Agent, added by
        // the client's interceptor.
        assertEquals("GET /yard/porch.php PairApp/1.0 (Android)", seen.first())
        assertEquals(2, seen.size)
        // The stored value is a cookie string under the PHPSESSID key; Cookie.parse reads back the
        // value the local server set.
        val stored = context.getSharedPreferences("pair_session_store", 0).getString("PHPSESSID", null)
        assertEquals("abc", Cookie.parse("http://127.0.0.1/".toHttpUrl(), stored!!)!!.value)
    }
}
