/*
 * Submits the onboarding form through nest and loads the feed for the returned user on success; on
 * failure it restores the Onboarding screen with an error.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.NestRequest
import lorvilia.pair.post.PostClient

internal suspend fun PairModel.completeOnboardingFlow(request: NestRequest) {
    // Runs only from Onboarding, and keeps its user so the screen can be restored after Loading.
    val current = mutableState.value as? PairFlow.Onboarding ?: return
    mutableState.value = PairFlow.Loading
    val response = kotlin.runCatching { PostClient.api.nest(request) }.getOrNull()
    val requestFailed = response == null
    val reply = response?.body()
    val user = reply?.user
    if (response?.isSuccessful == true && user != null) {
        loadFeed(user, fetchReal = true)
    } else {
        // Server error text comes first; otherwise no response and an unsuccessful response get
        // different messages.
        val errorMsg = reply?.error ?: if (requestFailed) "Нет соединения с сервером" else "Не удалось сохранить анкету"
        mutableState.value = PairFlow.Onboarding(user = current.user, error = errorMsg)
    }
}
