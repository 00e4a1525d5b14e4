package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import lorvilia.pair.engine.PairFlow.Feed
import lorvilia.pair.post.RouteResponse
import lorvilia.pair.post.TaleDto
import lorvilia.pair.post.VistaResponse
import lorvilia.pair.post.SilhouetteDto

/**
 * Builds the feed list in a fixed order: greeting row, header, main, entry, activity, advice,
 * footer and plan. Rows whose condition is false are left out.
 */
public final class TodayListItems public constructor(@JvmField public val isRealWoman: Boolean, @JvmField public val feed: Feed, @JvmField public val payMode: Boolean, @JvmField public val onWave: (String) -> Unit, @JvmField public val onTab: (Any?) -> Unit, @JvmField public val onSwipe: (String, SilhouetteDto) -> Unit, @JvmField public val onPremium: () -> Unit, @JvmField public val onChat: (Int) -> Unit, @JvmField public val heartCelebration: MutableIntState, @JvmField public val onRefreshAdvice: () -> Unit) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        // The greeting row comes first, and only when isRealWoman is true.
        if (this.isRealWoman) {
            // No key is given, so these rows are identified by position. Adding or dropping an
            // optional row shifts every row after it.
            scope.item { GreetingRow(feed, onWave) }
        }
        scope.item { PlazaTodayEmblem(feed, payMode, isRealWoman, onTab) }
        scope.item { TodayScreenDashboardItem(payMode, isRealWoman, feed, onSwipe, onPremium, onChat, heartCelebration) }
        scope.item(content = todayStatsItem(feed, this.onTab))
        // The activity and advice rows are skipped when null. The dashboard is read without a null
        // check.
        val activity: RouteResponse? = feed.activity
        if (activity != null) {
            scope.item(content = activityItem(activity))
        }
        val dashboard: VistaResponse = feed.dashboard
        val advice: TaleDto? = dashboard.advice
        if (advice != null) {
            scope.item(content = todayAdviceItem(advice, this.onRefreshAdvice))
        }
        scope.item(content = duoIdeasItem(this.onTab))
        // The plan row needs payMode to be true and the plan to equal "free" exactly. Any other
        // spelling hides it.
        if (this.payMode && dashboard.plan == "free") {
            scope.item(content = todayPlanItem(this.onPremium))
        }
    }
}
