/*
 * Re-syncs state with the server's mode and subscription. A Viewer restores the session in PAY
 * mode, or loads neighbor page 1 when it is empty and idle. A Feed re-reads the mode and the rates
 * subscription, falling back to its own values. It is replaced, with the plan copied into user and
 * dashboard, only when one of them changed.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.AppMode
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.post.PostClient

internal suspend fun PairModel.refreshSubscriptionFlow() {
    val viewer = mutableState.value as? PairFlow.Viewer
    if (viewer != null) {
        if (PostClient.fetchModeNowOrNull() == AppMode.PAY) {
            restoreSession()
        } else if (viewer.profiles.isEmpty() && !viewer.loading) {
            loadNeighbors(1)
        }
        return
    }
    val feed = mutableState.value as? PairFlow.Feed ?: return
    val mode = PostClient.fetchModeNowOrNull() ?: feed.appMode
    appMode = mode
    val subscription = runCatching { PostClient.api.rates().body() }
        .getOrNull()
        ?.subscription
    val plan = subscription?.plan ?: feed.user.plan
    val nextBilling = feed.billing
    // Nothing changed: keep the current state
    if (mode == feed.appMode && plan == feed.user.plan && subscription == nextBilling?.subscription) return
    mutableState.value = feed.copy(
        user = feed.user.copy(plan = plan),
        dashboard = feed.dashboard.copy(plan = plan),
        billing = subscription?.let {
            nextBilling?.copy(subscription = it)
                ?: LedgerResponse(true, it, emptyList(), "https://billing.example")
        } ?: nextBilling,
        appMode = mode
    )
}
