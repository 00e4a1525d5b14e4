/*
 * Turns a failed Retrofit response's JSON error body into text, taking "error" before "message".
 */
package lorvilia.pair.post

import com.google.gson.JsonParser
import retrofit2.Response

/** Reads `error`/`message` out of an unsuccessful response body, or null. */
fun Response<*>.errorBodyMessage(): String? = try {
    errorBody()?.string()?.let { body ->
        runCatching {
            // Malformed JSON, a non-object body or a non-string value all end as null.
            val json = JsonParser.parseString(body).asJsonObject
            when {
                json.has("error") -> json.get("error").asString
                json.has("message") -> json.get("message").asString
                else -> null
            }
        }.getOrNull()
    }
} catch (e: Exception) {
    null
}
