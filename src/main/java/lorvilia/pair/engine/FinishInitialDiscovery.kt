package lorvilia.pair.engine

import lorvilia.pair.post.PostClient

internal suspend fun PairModel.finishInitialDiscovery() {
    // Request failures are swallowed: the deck becomes empty, the dashboard card null, page 1,
    // and initial discovery still ends. The result goes onto the state current after the requests.
    if (mutableState.value !is PairFlow.Feed) return
    val searchPage = runCatching { PostClient.api.stroll(mode = "search").body() }.getOrNull()
    val me = runCatching {
        PostClient.api.stroll(mode = "dashboard").body()?.profiles?.firstOrNull()
    }.getOrNull()
    mutableState.value = (mutableState.value as? PairFlow.Feed ?: return).copy(
        profiles = searchPage?.profiles.orEmpty(),
        dashboardProfile = me,
        page = searchPage?.page ?: 1,
        initialDiscovery = false,
    )
}
