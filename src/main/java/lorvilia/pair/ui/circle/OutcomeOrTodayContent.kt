/*
 * Stores the arguments of either OutcomeView or TodayScreen and draws the matching one when
 * invoked as a (Composer, Int) lambda. The IdeaPalette constructor sets kind 0 and the
 * PairFlow.Feed constructor sets kind 1. Invoke treats 0 as OutcomeView and any other value as
 * TodayScreen. The fields subject and first to fourth hold strings for OutcomeView but callbacks
 * for TodayScreen, so each branch casts them back in the order its constructor stored them.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

import lorvilia.pair.engine.PairFlow
import lorvilia.pair.ui.plaza.TodayScreen

class OutcomeOrTodayContent : (Composer, Int) -> Unit {
    val kind: Int
    val subject: Any
    val first: Any
    val callback: Function1<*, *>
    val action: Function0<*>
    val second: Any
    val third: Any
    val fourth: Any
    val changed: Int

    constructor(feed: PairFlow.Feed, onAction: Function2<*, *, *>, callback: Function1<*, *>, action: Function0<*>, onSelect: Function1<*, *>, onBack: Function0<*>, onOpen: Function1<*, *>, changed: Int) {
        kind = 1
        subject = feed
        first = onAction
        this.callback = callback
        this.action = action
        second = onSelect
        third = onBack
        fourth = onOpen
        this.changed = changed
    }

    constructor(palette: IdeaPalette, title: String, body: String, hint: String, label: String, callback: Function1<*, *>, action: Function0<*>, changed: Int) {
        kind = 0
        subject = palette
        first = title
        second = body
        third = hint
        fourth = label
        this.callback = callback
        this.action = action
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // Both branches ignore the flags argument and instead pass the stored changed value
            // with its lowest bit set, so 2 becomes 3.
            0 -> OutcomeView(subject as IdeaPalette, first as String, second as String, third as String, fourth as String, callback as (Any?) -> Unit, action as () -> Unit, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
            else -> TodayScreen(subject as PairFlow.Feed, first as (Any?, Any?) -> Unit, callback as (Any?) -> Unit, action as () -> Unit, second as (Any?) -> Unit, third as () -> Unit, fourth as (Any?) -> Unit, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
        }
    }
}
