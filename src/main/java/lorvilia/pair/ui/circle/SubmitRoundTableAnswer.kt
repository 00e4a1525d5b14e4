/*
 * Saves the answer, then either clears the draft and reloads the round table through
 * loadRoundTable, or shows the server's error or a fallback in localError. sending is reset after
 * any call that is not cancelled, which re-enables the answer button.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState

import lorvilia.pair.post.FountainAnswerRequest
import lorvilia.pair.post.PostClient

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun submitRoundTableAnswer(
    text: String,
    sending: MutableState<Boolean>,
    answer: MutableState<String>,
    scope: CoroutineScope,
    state: MutableState<IceState>,
    regionLabel: String,
    localError: MutableState<String?>,
) {
    val resp = try {
        // take(500) limits the stored text, so a 620-character answer is sent as its first 500.
        PostClient.api.saveFountainAnswer(FountainAnswerRequest(text.take(500)))
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        null
    }
    sending.value = false
    val body = resp?.body()
    if (resp != null && resp.isSuccessful && body != null && body.ok) {
        answer.value = ""
        loadRoundTable(scope, state, regionLabel)
    } else {
        localError.value = resp?.body()?.error ?: "Не удалось сохранить ответ"
    }
}
