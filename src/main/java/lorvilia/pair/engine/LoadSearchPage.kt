/*
 * Loads one search page into the Feed state. On success it replaces the deck and page and clears
 * the error; otherwise it keeps them and sets an error.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.PostClient

internal suspend fun PairModel.loadSearchPageFlow(page: Int) {
    val meta = mutableState.value as? PairFlow.Feed ?: return
    // Pages below 1 are requested as page 1, so 0 or -3 fetch page 1; a thrown request becomes
    // null and takes the error path.
    val response = runCatching { PostClient.api.stroll(page.coerceAtLeast(1), mode = "search") }.getOrNull()
    val body = response?.body()
    if (response?.isSuccessful == true && body != null) {
        mutableState.value = meta.copy(
            profiles = body.profiles,
            page = body.page,
            error = null,
        )
        return
    }
    // The server's error text wins over the fallback message; copying from the earlier snapshot
    // overwrites state changes made during the request.
    mutableState.value = meta.copy(
        error = body?.error ?: "Не удалось загрузить страницу",
    )
}
