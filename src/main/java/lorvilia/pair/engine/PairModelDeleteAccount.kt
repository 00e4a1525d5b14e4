/*
 * Asks the server to delete the account and signs out only when the reply succeeds with ok set;
 * otherwise it keeps the feed and attaches an error.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.PostClient
import lorvilia.pair.post.VanishRequest

internal suspend fun PairModel.deleteAccount() {
    // Does nothing unless the feed is shown, because a failure is reported by copying this Feed
    // state.
    val current = mutableState.value as? PairFlow.Feed ?: return
    val r = kotlin.runCatching { PostClient.api.vanishAccount(VanishRequest("delete_account")) }.getOrNull()
    if (r?.isSuccessful == true && r.body()?.ok == true) {
        mutableState.value = PairFlow.SignedOut(error = null, appMode = appMode)
    } else {
        val err = r?.body()?.error ?: "Не удалось удалить аккаунт"
        mutableState.value = current.copy(error = err)
    }
}
