package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import lorvilia.pair.engine.PairFlow.Feed
import lorvilia.pair.post.RouteResponse
import lorvilia.pair.post.TaleDto
import lorvilia.pair.post.VistaResponse
import lorvilia.pair.ui.bricks.BrickPartsEntryField1
import lorvilia.pair.ui.ladder.LadderFlowLocaleChips1

/**
 * Builds the feed list in a fixed order: locale chips, header, main, entry, activity, advice,
 * footer and plan. Rows whose condition is false are left out.
 */
public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda69 public constructor(@JvmField public val `f$0`: Boolean, @JvmField public val `f$1`: Feed, @JvmField public val `f$2`: Boolean, @JvmField public val `f$3`: (Any?) -> Unit, @JvmField public val `f$4`: (Any?) -> Unit, @JvmField public val `f$5`: (Any?, Any?) -> Unit, @JvmField public val `f$6`: () -> Unit, @JvmField public val `f$7`: (Any?) -> Unit, @JvmField public val `f$8`: MutableIntState, @JvmField public val `f$9`: () -> Unit) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        val content = scope as LazyListIntervalContent
        val feed = this.`f$1`
        // The locale chips come first, and only when f$0 is true.
        if (this.`f$0`) {
            val localeChips = LadderFlowLocaleChips1(feed, this.`f$3`, this.`f$4`)
            // No key is given, so these rows are identified by position. Adding or dropping an
            // optional row shifts every row after it.
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(1015628597, localeChips, true), 3)
        }
        val headerItem = `PlazaScaffoldKt$TodayScreen$2$1$1$2`(feed, this.`f$2`, this.`f$0`, this.`f$4`)
        LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(1632638448, headerItem, true), 3)
        val mainItem = `PlazaScaffoldKt$TodayScreen$2$1$1$3`(this.`f$8`, feed, this.`f$6`, this.`f$7`, this.`f$5`, this.`f$2`, this.`f$0`)
        LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(1212123609, mainItem, true), 3)
        val entryItem = BrickPartsEntryField1(5, feed, this.`f$4`)
        LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(-1911635016, entryItem, true), 3)
        // The activity and advice rows are skipped when null. The dashboard is read without a null
        // check.
        val activity: RouteResponse? = feed.activity
        if (activity != null) {
            val activityItem = `PlazaScaffoldKt$TodayScreen$2$1$1$7`(2, activity)
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(650037323, activityItem, true), 3)
        }
        val dashboard: VistaResponse = feed.dashboard
        val advice: TaleDto? = dashboard.advice
        if (advice != null) {
            val adviceItem = BrickPartsEntryField1(6, advice, this.`f$9`)
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(-1294863515, adviceItem, true), 3)
        }
        val footerItem = `PlazaScaffoldKt$TodayScreen$2$1$1$7`(0, this.`f$4`)
        LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(-740426345, footerItem, true), 3)
        // The plan row needs f$2 to be true and the plan to equal "free" exactly. Any other
        // spelling hides it.
        if (this.`f$2` && dashboard.plan == "free") {
            val planItem = `PlazaScaffoldKt$FinanceScreen$1$1$1`(2, this.`f$6`)
            LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(971143646, planItem, true), 3)
        }
    }
}
