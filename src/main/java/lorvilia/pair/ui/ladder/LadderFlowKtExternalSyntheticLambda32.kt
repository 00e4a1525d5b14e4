/*
 * Holds two callbacks chosen by classId. Case 0 handles a month choice: it stores the month,
 * clamps day to the captured maxDay and commits day, month and year through DateStep$commit. Case
 * 1 fills a LazyColumn in order: an item for the notice text if present, one row per AlleyResponse
 * message, an item keyed "pending" if pending text exists, and a last item while the loading flag
 * is true.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.`ZIndexNode$measure$1`
import lorvilia.pair.engine.PairEngineKtExternalSyntheticLambda5
import lorvilia.pair.post.AlleyResponse
import lorvilia.pair.ui.plaza.ComposableSingletonsPlazaScaffoldKt
import lorvilia.pair.ui.plaza.PlazaScaffoldKtChatScreenLambda506Lambda485Lambda484Lambda483Items4
import lorvilia.pair.ui.plaza.PlazaScaffoldKtFinanceScreenLambda625Lambda624Items3

class LadderFlowKtExternalSyntheticLambda32 private constructor(
    @JvmField val classId: Int,
    @JvmField val firstState: MutableState<*>,
    @JvmField val number: Int,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * Case 0 keeps maxDay in number and onCommit in extra.
     */
    constructor(
        month: MutableIntState,
        maxDay: Int,
        day: MutableIntState,
        year: MutableIntState,
        onCommit: Function1<*, *>,
    ) : this(0, month, maxDay, day, year, onCommit)

    /**
     * Case 1 reorders its arguments: response goes to secondState, pending to thirdState and
     * loading to extra, while number still fills number.
     */
    constructor(
        notice: MutableState<*>,
        response: MutableState<*>,
        number: Int,
        pending: MutableState<*>,
        loading: MutableState<*>,
    ) : this(1, notice, number, response, pending, loading)

    override fun invoke(obj: Any?): Any? {
        when (this.classId) {
            0 -> {
                // The argument is a zero-based index, so index 0 becomes month 1 and index 11
                // becomes month 12.
                val month = (obj as Number).toInt() + 1
                (this.firstState as ParcelableSnapshotMutableIntState).intValue = month
                val dayState = this.secondState as MutableIntState
                // Clamping before the commit keeps the day within the captured limit. For example,
                // day 31 with number 30 becomes 30.
                if (dayState.intValue > this.number) {
                    dayState.intValue = this.number
                }
                // The new month is passed straight in rather than read back from firstState.
                LadderFlowKt.`DateStep$commit`(this.extra as Function1<*, *>, dayState.intValue, month, (this.thirdState as MutableIntState).intValue)
            }
            else -> {
                val LazyColumn = obj as LazyListIntervalContent
                // A null notice adds no item.
                val str = this.firstState.value as String?
                if (str != null) {
                    LazyListIntervalContent.`item$default`(LazyColumn, null, ComposableLambdaImpl(1470080186, LadderFlowKtAboutStep11(str, 1), true), 3)
                }
                // A null response counts as an empty list, so no message rows are added.
                val messages: List<*> = (this.secondState.value as AlleyResponse?)?.messages ?: emptyList<Any?>()
                LazyColumn.items(messages.size, `ZIndexNode$measure$1`(17, PairEngineKtExternalSyntheticLambda5(26), messages), PlazaScaffoldKtFinanceScreenLambda625Lambda624Items3(5, messages), ComposableLambdaImpl(-632812321, PlazaScaffoldKtChatScreenLambda506Lambda485Lambda484Lambda483Items4(this.number, messages), true))
                val pendingText = this.thirdState.value as String?
                if (pendingText != null) {
                    // The fixed key "pending" lets the list keep track of this one item as the
                    // content changes.
                    LazyListIntervalContent.`item$default`(LazyColumn, "pending", ComposableLambdaImpl(-1087849551, LadderFlowKtAboutStep11(pendingText, 2), true), 2)
                }
                // The last item is added only while extra holds true. A null value fails the
                // Boolean cast.
                if ((this.extra as MutableState<*>).value as Boolean) {
                    LazyListIntervalContent.`item$default`(LazyColumn, null, ComposableSingletonsPlazaScaffoldKt.lambda_1, 3)
                }
                return Unit
            }
        }
        // Only case 0 reaches this return, since the case 1 branch returns early.
        return Unit
    }
}
