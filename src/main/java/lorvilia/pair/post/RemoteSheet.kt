/*
 * Fetches the remote config on the IO dispatcher, caches the raw text in shared preferences, and
 * parses it into a RemoteSheet. The text can be a JSON object or a bare mode word. The companion's
 * last field holds the latest result from load or peek. peek returns the previous session's cache
 * without network access, while load refreshes the cache and falls back to it on failure.
 */
package lorvilia.pair.post

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

data class RemoteSheet(
    val mode: AppMode,
    val appmetricaKey: String? = null,
    val firebase: FirebaseIds? = null,
    val topics: Topics? = null,
    val yaAuthUrl: String? = null,
) {
    data class Topics(
        val all: String? = null,
        val pay: String? = null,
        val women: String? = null,
        val menFree: String? = null,
        val menPaid: String? = null,
    ) {
        /**
         * Keeps only the set topics, in the order all, pay, women, menFree, menPaid; returns an
         * empty list when none are set.
         */
        fun allNames(): List<String> =
            listOf(all, pay, women, menFree, menPaid).filterNotNull()
    }
    data class FirebaseIds(
        val projectId: String,
        val appId: String,
        val apiKey: String,
        val senderId: String,
    )

    companion object {
        private const val PREFS = "pair_config"
        private const val KEY_RAW = "raw"

        /** Последний результат load()/peek(). */
        @Volatile
        var last: RemoteSheet? = null
            internal set

        /** Кэш из прошлой сессии, без сетевого запроса. */
        fun peek(context: Context): RemoteSheet? = cached(context)?.also { last = it }

        /**
         * Any preference read failure yields null, as does cached text that parse rejects.
         */
        fun cached(context: Context): RemoteSheet? = try {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_RAW, null)?.let { parse(it) }
        } catch (_: Throwable) { null }

        /** null только если ни сеть, ни кэш не дали конфига. */
        suspend fun load(context: Context): RemoteSheet? = withContext(Dispatchers.IO) {
            val app = context.applicationContext
            // An exception, a non-successful response, or a missing body all leave raw null, so
            // only the cache is used.
            val raw = runCatching { PostClient.api.configSheet().takeIf { it.isSuccessful }?.body()?.string() }
                .getOrNull()
            // The text is saved before it is parsed, so a reply that fails to parse still replaces
            // the older cached config.
            if (raw != null) {
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().putString(KEY_RAW, raw).apply()
            }
            // If the fresh text fails to parse, cached(app) reads that same stored text back, so
            // the result is null rather than the older config.
            val fresh = raw?.let(::parse) ?: cached(app)
            last = fresh
            fresh
        }

        fun parse(raw: String): RemoteSheet? {
            val body = raw.trim().removeSurrounding("")
            return try {
                val root = JSONObject(body)

                // optString gives an empty string for a missing key, so missing and blank values
                // both become null.
                fun str(key: String): String? = root.optString(key).takeIf { it.isNotBlank() }

                // Any value other than "pay" in any letter case, including a missing key, selects
                // VIEW.
                val mode = if (root.optString("mode").equals("pay", ignoreCase = true)) {
                    AppMode.PAY
                } else {
                    AppMode.VIEW
                }

                // The firebase block is dropped unless projectId, appId and apiKey are all
                // non-blank; senderId may be empty.
                val firebase = root.optJSONObject("firebase")?.let { o ->
                    FirebaseIds(
                        projectId = o.optString("project_id"),
                        appId = o.optString("app_id"),
                        apiKey = o.optString("api_key"),
                        senderId = o.optString("sender_id"),
                    ).takeIf {
                        it.projectId.isNotBlank() && it.appId.isNotBlank() && it.apiKey.isNotBlank()
                    }
                }

                val topics = root.optJSONObject("topics")?.let { t ->
                    fun s(k: String) = t.optString(k).takeIf { it.isNotBlank() }
                    Topics(
                        all = s("all"),
                        pay = s("pay"),
                        women = s("women"),
                        menFree = s("men_free"),
                        menPaid = s("men_paid"),
                    )
                }

                RemoteSheet(
                    mode = mode,
                    appmetricaKey = str("appmetrica_key"),
                    firebase = firebase,
                    topics = topics,
                    yaAuthUrl = root.optString("ya_auth_url").takeIf { it.startsWith("http") },
                )
            } catch (_: Exception) {
                // Бэк может отдать голое слово "pay"/"view" без JSON — тоже валидно.
                when (body.lowercase()) {
                    "pay" -> RemoteSheet(AppMode.PAY)
                    "view" -> RemoteSheet(AppMode.VIEW)
                    else -> null
                }
            }
        }
    }
}
