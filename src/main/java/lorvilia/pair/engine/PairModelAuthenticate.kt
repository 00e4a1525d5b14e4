/*
 * Shared sign-in path: it shows Loading, refreshes appMode, runs the caller's request, then either
 * routes the returned user or shows SignedOut with a message.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.KnockReply
import lorvilia.pair.post.PostClient

import com.google.gson.Gson

import retrofit2.Response

/**
 * Runs [request] and routes the returned user; otherwise shows the signed-out
 * state with the server's error, the error body's error or the HTTP code.
 */
internal suspend fun PairModel.authenticate(request: suspend () -> Response<KnockReply>) {
    mutableState.value = PairFlow.Loading
    // appMode is set before the request so that every SignedOut built below carries the fresh
    // mode.
    appMode = PostClient.fetchModeCachedFirst()
    // A thrown exception becomes a null response, which is shown as the no-connection case instead
    // of escaping the coroutine.
    val response = kotlin.runCatching { request() }.getOrNull()
    val reply = response?.body()
    val user = reply?.user
    when {
        response == null -> {
            mutableState.value = PairFlow.SignedOut(
                error = "Нет соединения с сервером",
                appMode = appMode
            )
        }

        response.isSuccessful && user != null -> route(user)
        else -> {
            val errorBody = response.errorBody()?.string()
            val errorFromBody = if (errorBody != null) {
                runCatching { Gson().fromJson(errorBody, KnockReply::class.java)?.error }.getOrNull()
            } else null
            // Message order is the error in a parsed body, then the error parsed from the error
            // body, then generic text with the HTTP code; for example, a 500 whose body cannot be
            // parsed shows (500).
            val message = if (reply != null && reply.error != null) {
                reply.error!!
            } else if (errorFromBody != null) {
                errorFromBody
            } else {
                "Не удалось выполнить запрос (${response.code()})"
            }
            mutableState.value = PairFlow.SignedOut(error = message, appMode = appMode)
        }
    }
}
