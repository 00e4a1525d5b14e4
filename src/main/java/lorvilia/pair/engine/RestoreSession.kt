/*
 * Restores the session, showing Loading while the mode is read cached-first. VIEW mode skips the
 * gate check and loads neighbor page 1. Otherwise gateCheck decides: a successful reply with a
 * user is routed, a 401 signs out, and a thrown call or any other response shows
 * SessionUnavailable with a connection or server message. Every outcome that is not routed clears
 * the shared isFeedActive flag.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.AppMode
import lorvilia.pair.post.PostClient

internal suspend fun PairModel.restoreSessionFlow() {
    mutableState.value = PairFlow.Loading
    appMode = PostClient.fetchModeCachedFirst()
    if (appMode == AppMode.VIEW) {
        loadNeighbors(1)
        return
    }
    val gateResult = runCatching { PostClient.api.gateCheck() }
    val response = gateResult.getOrNull()
    val failure = gateResult.exceptionOrNull()
    val reply = response?.body()
    when {
        response?.isSuccessful == true && reply?.user != null -> route(reply.user)
        response?.code() == 401 -> {
            PairModel.isFeedActive = false
            mutableState.value = PairFlow.SignedOut(null, appMode)
        }
        failure != null -> {
            PairModel.isFeedActive = false
            mutableState.value = PairFlow.SessionUnavailable(
                message = "Нет соединения с сервером"
            )
        }
        else -> {
            PairModel.isFeedActive = false
            mutableState.value = PairFlow.SessionUnavailable(
                message = response?.body()?.error
                    ?: "Сервер временно недоступен (${response?.code() ?: 0})"
            )
        }
    }
}
