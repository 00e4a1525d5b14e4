/*
 * Asks the server for the day's question and writes exactly one IceState into the shared state. A
 * successful ok body gives Ready, with the city falling back to regionLabel. A 401 asks the user
 * to sign in, and any other failure shows the server's error text or a generic message.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException

import lorvilia.pair.post.PostClient

internal suspend fun fetchRoundTableQuestion(
    regionLabel: String,
    state: MutableState<IceState>,
) {
    // Any exception but cancellation becomes null, which ends in the generic error.
    val resp = try {
        PostClient.api.fountainAsk()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still stops normally and no Error
        // state is written.
        throw e
    } catch (_: Throwable) {
        null
    }
    val body = resp?.body()
    state.value = when {
        resp != null && resp.isSuccessful && body != null && body.ok ->
            IceState.Ready(
                question = body.question,
                city = body.city ?: regionLabel,
                myAnswer = body.myAnswer,
                answers = body.answers,
            )
        resp != null && resp.code() == 401 -> IceState.Error("Требуется вход в аккаунт")
        else -> IceState.Error(body?.error ?: "Не удалось загрузить вопрос дня")
    }
}
