/*
 * Keeps one AuthSnapshot in private shared preferences as a JSON string under a single key; saving
 * overwrites it, loading parses it back, and clearing removes it.
 */
package ru.rustore.sdk.install.referrer.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.json.JSONObject

internal class FsaEventStorage(
    context: Context,
    private val fsaEventMapper: FsaEventMapper
) {

    private companion object {
        const val FSA_EVENT_PREFS = "install_referrer_fsa_sp"
        const val FSA_EVENT_KEY = "fsa_event_key"
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(FSA_EVENT_PREFS, Context.MODE_PRIVATE)

    /**
     * Returns null when nothing has been saved; a stored string that lacks either field makes
     * getString throw a JSONException instead of returning null.
     */
    fun loadEvent(): AuthSnapshot? =
        sharedPreferences.getString(FSA_EVENT_KEY, null)
            ?.let { json ->
                val jsonObject = JSONObject(json)
                val phoneNumber = jsonObject.getString("phoneNumberSha256")
                val authToken = jsonObject.getString("authToken")
                AuthSnapshot(phoneNumber, authToken)
            }

    fun saveEvent(fsaEvent: AuthSnapshot) {
        val json = JSONObject().apply {
            put("phoneNumberSha256", fsaEvent.phoneNumberSha256)
            put("authToken", fsaEvent.authToken)
        }.toString()
        // The androidx edit extension applies asynchronously by default, but the in-memory value
        // updates at once, so a load straight after sees the new snapshot.
        sharedPreferences.edit {
            putString(FSA_EVENT_KEY, json)
        }
    }

    fun clearEvent() {
        sharedPreferences.edit {
            remove(FSA_EVENT_KEY)
        }
    }
}
