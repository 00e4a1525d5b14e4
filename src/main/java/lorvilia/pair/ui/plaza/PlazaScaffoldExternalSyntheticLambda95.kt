package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.selection.`SelectionManager$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.`ZIndexNode$measure$1`
import lorvilia.pair.engine.PairEngineExternalSyntheticLambda5
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.post.ReceiptDto
import lorvilia.pair.ui.ladder.LadderFlowLocaleChips1

public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda95 public constructor(@JvmField public val `f$0`: LedgerResponse?, @JvmField public val `f$1`: () -> Unit, @JvmField public val `f$2`: () -> Unit, @JvmField public val `f$3`: MutableState<Any?>, @JvmField public val `f$4`: MutableState<Any?>) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        val content = scope as LazyListIntervalContent
        val headerItem = `PlazaScaffoldKt$FinanceScreen$1$1$1`(0, this.`f$1`)
        LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(-1196591220, headerItem, true), 3)
        val response = this.`f$0`
        // The summary row is built even when the response is null.
        val summaryItem = LadderFlowLocaleChips1(response, this.`f$2`, this.`f$3`, 2)
        LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(-448158667, summaryItem, true), 3)
        LazyListIntervalContent.`item$default`(content, null, `ComposableSingletons$PlazaScaffoldKt`.lambda_11, 3)
        // Payment rows appear only for a non-null response with a non-empty payments list.
        // Otherwise one placeholder row appears in their place.
        if (!response?.payments.isNullOrEmpty()) {
            // The check above proves the response is non-null, so this !! cannot throw.
            val payments: List<ReceiptDto> = response!!.payments
            val keyLambda = PairEngineExternalSyntheticLambda5(28)
            val key = `ZIndexNode$measure$1`(18, keyLambda, payments)
            val contentType = `PlazaScaffoldKt$FinanceScreen$lambda$625$lambda$624$$inlined$items$default$3`(0, payments)
            val itemContent = `SelectionManager$2`(3, payments)
            // Adds one row per payment, keyed and typed from the same payments list.
            content.items(payments.size, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
        } else {
            LazyListIntervalContent.`item$default`(content, null, `ComposableSingletons$PlazaScaffoldKt`.lambda_12, 3)
        }
        val footerItem = `PlazaScaffoldKt$ChatScreen$8$5`(this.`f$4`, 2)
        LazyListIntervalContent.`item$default`(content, null, ComposableLambdaImpl(-696126861, footerItem, true), 3)
    }
}
