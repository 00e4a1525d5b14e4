/*
 * Stores the last seen profile id and a first-render flag in caller-owned state, so the caller
 * must keep both across calls.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import lorvilia.pair.engine.PairFlow
import kotlinx.coroutines.delay

/** When a different dashboard profile shows up after the first render, wait briefly and scroll it into view. */
internal suspend fun todayScreenSyncDashboard(
    feed: PairFlow.Feed,
    dashboardListState: LazyListState,
    isRealWoman: Boolean,
    hasRenderedDashboardCard: MutableState<Boolean>,
    lastDashboardProfileId: MutableState<Int?>,
) {
    val profileId = feed.dashboardProfile?.id ?: return
    // The first profile, or an unchanged id, is only recorded, with no scroll.
    if (!hasRenderedDashboardCard.value || profileId == lastDashboardProfileId.value) {
        hasRenderedDashboardCard.value = true
        lastDashboardProfileId.value = profileId
        return
    }

    delay(520)
    var target = 1
    if (isRealWoman) target = 2
    dashboardListState.animateScrollToItem(target)
    // This runs only after the scroll, so a call cancelled mid-delay keeps the old id and the next
    // call scrolls.
    hasRenderedDashboardCard.value = true
    lastDashboardProfileId.value = profileId
}
