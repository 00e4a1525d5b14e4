package lorvilia.pair.post

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit client for the backend under /yard/, with the persistent session cookie.
 *
 * The system property `pair.server` (e.g. `http://127.0.0.1:8080`) points every address the code
 * names (the base URL, the config sheet, the policy page, the media and chat-state hosts) at that
 * server; without it the given addresses are used.
 */
object PostClient {

    const val BASE_URL = "https://backend.example/yard/"

    private lateinit var appContext: Context

    lateinit var api: PostApi
        private set

    /** [url] with its scheme, host and port taken from `pair.server` when that is set. */
    fun address(url: String): String {
        val server = System.getProperty("pair.server")?.takeIf { it.isNotBlank() } ?: return url
        val to = server.toHttpUrl()
        return url.toHttpUrl().newBuilder().scheme(to.scheme).host(to.host).port(to.port).build().toString()
    }

    fun init(context: Context) {
        appContext = context.applicationContext
        val http = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val rq = chain.request()
                chain.proceed(rq.newBuilder().url(address(rq.url.toString())).build())
            }
            .addInterceptor(PostClientInterceptor())
            .cookieJar(PersistentCookieJar(appContext))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        api = Retrofit.Builder()
            .baseUrl(address(BASE_URL))
            .client(http)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PostApi::class.java)
    }

    /** The mode of the sheet already known (this run's, else the cached one), else a fresh load. */
    suspend fun fetchModeCachedFirst(): AppMode =
        (RemoteSheet.last ?: RemoteSheet.peek(appContext) ?: RemoteSheet.load(appContext))?.mode
            ?: AppMode.VIEW

    /** The mode the server gives now, or null when it can't be read. */
    suspend fun fetchModeNowOrNull(): AppMode? = withContext(Dispatchers.IO) {
        runCatching { api.configSheet().takeIf { it.isSuccessful }?.body()?.string() }
            .getOrNull()?.let(RemoteSheet::parse)?.also { RemoteSheet.last = it }?.mode
    }

    /** The payment page to open in the browser, or null. */
    suspend fun browserPremiumUrl(): String? = withContext(Dispatchers.IO) {
        runCatching { api.tillLink().takeIf { it.isSuccessful }?.body()?.url }
            .getOrNull()?.takeIf { it.isNotBlank() }
    }

    /** The privacy policy page as HTML, or null. */
    suspend fun fetchPrivacyHtmlOrNull(): String? = withContext(Dispatchers.IO) {
        runCatching { api.policyHtml().takeIf { it.isSuccessful }?.body()?.string() }.getOrNull()
    }
}
