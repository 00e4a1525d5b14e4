/*
 * Persists only the PHPSESSID cookie across app restarts, as its serialized string in private
 * shared preferences, and drops it once it has expired.
 */
package lorvilia.pair.post

import android.content.Context
import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Keeps the PHPSESSID cookie in shared preferences so the session survives restarts.
 */
internal class PersistentCookieJar(context: Context) : CookieJar {

    private val preferences: SharedPreferences = context.getSharedPreferences(
        "pair_session_store",
        Context.MODE_PRIVATE
    )

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val raw = preferences.getString("PHPSESSID", null) ?: return emptyList()

        // Parsing is done against the request URL; unparsable stored text sends nothing but stays
        // stored.
        val cookie = Cookie.parse(url, raw) ?: return emptyList()
        // Expired cookies are deleted so later requests and sessionId() stop seeing them.
        if (cookie.expiresAt < System.currentTimeMillis()) {
            preferences.edit().remove("PHPSESSID").apply()
            return emptyList()
        }
        // Domain and path must match the request, otherwise nothing is sent, though the entry is
        // kept.
        return if (cookie.matches(url)) listOf(cookie) else emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Other cookie names are ignored; each session cookie overwrites the single stored entry.
        cookies
            .filter { it.name == "PHPSESSID" }
            .forEach { cookie ->
                preferences.edit()
                    .putString(cookie.name, cookie.toString())
                    .apply()
            }
    }

    /**
     * Plain value of the stored session cookie, or null when it is missing or expired.
     */
    fun sessionId(): String? {
        val raw = preferences.getString("PHPSESSID", null) ?: return null
        val cookie = Cookie.parse(
            "https://backend.example/yard/".toHttpUrl(),
            raw
        ) ?: return null
        // Unlike loadForRequest, a URL mismatch here also deletes the stored cookie.
        if (cookie.expiresAt < System.currentTimeMillis() ||
            !cookie.matches("https://backend.example/yard/".toHttpUrl())
        ) {
            preferences.edit().remove("PHPSESSID").apply()
            return null
        }
        return cookie.value
    }
}
