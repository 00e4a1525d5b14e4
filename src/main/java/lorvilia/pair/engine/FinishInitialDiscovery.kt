package lorvilia.pair.engine

import lorvilia.pair.post.PostClient

internal suspend fun PairModel.finishInitialDiscovery() {
    // Request failures are swallowed: discovery becomes empty, user null, page 1, and loading
    // still ends.
    val state = mutableState.value as? PairFlow.Feed ?: return
    val searchPage = runCatching { PostClient.api.stroll(mode = "search").body() }.getOrNull()
    val me = runCatching {
        PostClient.api.stroll(mode = "dashboard").body()?.profiles?.firstOrNull()
    }.getOrNull()
    mutableState.value = state.copy(
        discovery = searchPage?.profiles.orEmpty(),
        user = me,
        neighborPage = searchPage?.page ?: 1,
        loading = false,
    )
}
