/*
 * Stores fetched dashboard data in the Feed state only when the response reports ok; failures
 * change nothing.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.PostClient

internal suspend fun PairModel.refreshAdvice() {
    val meta = mutableState.value as? PairFlow.Feed ?: return
    val response = runCatching { PostClient.api.vista().body() }.getOrNull()
    if (response?.ok == true) mutableState.value = meta.copy(dashboard = response)
}
