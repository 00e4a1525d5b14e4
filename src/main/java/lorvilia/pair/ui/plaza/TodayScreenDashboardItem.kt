/*
 * Shows the feed's dashboard profile as a TodayHero card in a lazy list item, animating whenever
 * the target profile changes. In pay mode, once a free user's swipes run out, the target is null
 * and the card animates away. Hearts from the card bump the caller-owned heartCelebration counter.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import lorvilia.pair.engine.PairFlow
import lorvilia.pair.post.SilhouetteDto

@Composable
internal fun LazyItemScope.TodayScreenDashboardItem(
    payMode: Boolean,
    isRealWoman: Boolean,
    feed: PairFlow.Feed,
    onSwipe: (String, SilhouetteDto) -> Unit,
    onPremium: () -> Unit,
    onChat: (Int) -> Unit,
    heartCelebration: MutableIntState,
) {
    // In pay mode, a free user who has used up today's swipes gets no profile card.
    val noMoreStrangers =
        payMode && !isRealWoman && feed.dashboard.swipesFinished && feed.dashboard.plan == "free"

    // Both a switch to another profile and a switch to or from null start the transition, and the
    // null state draws nothing.
    AnimatedContent(
        targetState = if (noMoreStrangers) null else feed.dashboardProfile,
        label = "dashboard-profile",
        transitionSpec = { todayDashboardTransitionSpec() },
    ) { profile ->
        if (profile != null) {
            // Because of remember, TodayHero keeps the same lambda across recompositions of this
            // content.
            val onHeartCelebration = remember { { heartCelebration.intValue += 1 } }
            TodayHero(
                profile,
                feed.dashboard.swipesToday,
                feed.dashboard.plan,
                isRealWoman,
                payMode,
                onSwipe,
                onPremium,
                onChat,
                onHeartCelebration,
            )
        }
    }
}
