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
public final class TodayListItems public constructor(@JvmField public val `f$0`: Boolean, @JvmField public val `f$1`: Feed, @JvmField public val `f$2`: Boolean, @JvmField public val `f$3`: (String) -> Unit, @JvmField public val `f$4`: (Any?) -> Unit, @JvmField public val `f$5`: (String, SilhouetteDto) -> Unit, @JvmField public val `f$6`: () -> Unit, @JvmField public val `f$7`: (Int) -> Unit, @JvmField public val `f$8`: MutableIntState, @JvmField public val `f$9`: () -> Unit) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        val feed = this.`f$1`
        // The greeting row comes first, and only when f$0 (a real woman) is true.
        if (this.`f$0`) {
            // No key is given, so these rows are identified by position. Adding or dropping an
            // optional row shifts every row after it.
            scope.item { GreetingRow(feed, `f$3`) }
        }
        scope.item { PlazaTodayEmblem(feed, `f$2`, `f$0`, `f$4`) }
        scope.item { TodayScreenDashboardItem(`f$2`, `f$0`, feed, `f$5`, `f$6`, `f$7`, `f$8`) }
        scope.item(content = todayStatsItem(feed, this.`f$4`))
        // The activity and advice rows are skipped when null. The dashboard is read without a null
        // check.
        val activity: RouteResponse? = feed.activity
        if (activity != null) {
            scope.item(content = activityItem(activity))
        }
        val dashboard: VistaResponse = feed.dashboard
        val advice: TaleDto? = dashboard.advice
        if (advice != null) {
            scope.item(content = todayAdviceItem(advice, this.`f$9`))
        }
        scope.item(content = duoIdeasItem(this.`f$4`))
        // The plan row needs f$2 to be true and the plan to equal "free" exactly. Any other
        // spelling hides it.
        if (this.`f$2` && dashboard.plan == "free") {
            scope.item(content = todayPlanItem(this.`f$6`))
        }
    }
}
