/*
 * Posts the selected answers as a PollRequest and reports the result through Compose state. On an
 * "ok" status it stores true under completionKey and hides the survey; otherwise it fills
 * errorState. sending stays true until either path finishes.
 */
package lorvilia.pair.ui.plaza

import android.content.SharedPreferences

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import lorvilia.pair.post.PollRequest
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.errorBodyMessage

suspend fun submitNativeSurvey(
    selected: SnapshotStateList<String>,
    preferences: SharedPreferences,
    completionKey: String,
    sending: MutableState<Boolean>,
    visible: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    sending.value = true
    val body = PollRequest(selected.toList())
    // Any exception from the call becomes a null response, which leads to the no-connection
    // message.
    val response = runCatching { PostClient.api.savePoll(body) }.getOrNull()
    if (response != null && response.isSuccessful && response.body()?.status == "ok") {
        preferences.edit().putBoolean(completionKey, true).apply()
        visible.value = false
        sending.value = false
        return
    }
    val parsed = response?.body()
    // The message is chosen in order: body error, body message, error body text, then the HTTP
    // code.
    errorState.value = parsed?.error ?: parsed?.message ?: response?.let { resp ->
        resp.errorBodyMessage() ?: "Сервер вернул ошибку (${resp.code()}). Попробуйте ещё раз"
    } ?: "Нет связи с сервером. Проверьте интернет и попробуйте ещё раз"
    sending.value = false
}
