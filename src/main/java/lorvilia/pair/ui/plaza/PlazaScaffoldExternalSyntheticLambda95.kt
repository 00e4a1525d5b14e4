package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import lorvilia.pair.post.LedgerResponse

/** The rows of [FinanceScreen]: header, plan summary, payment history (or its placeholder), delete link. */
public final /* synthetic */ class PlazaScaffoldExternalSyntheticLambda95 public constructor(@JvmField public val `f$0`: LedgerResponse?, @JvmField public val `f$1`: () -> Unit, @JvmField public val `f$2`: () -> Unit, @JvmField public val `f$3`: MutableState<Boolean>, @JvmField public val `f$4`: MutableState<Boolean>) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        scope.item { FinanceScreenItems(0, this@PlazaScaffoldExternalSyntheticLambda95.`f$1`)(this) }
        val response = this.`f$0`
        // The summary row is built even when the response is null.
        scope.item { FinanceSummary(response, `f$2`, `f$3`) }
        scope.item(content = ComposableSingletons.`lambda-11`)
        // Payment rows appear only for a non-null response with a non-empty payments list.
        // Otherwise one placeholder row appears in their place.
        if (!response?.payments.isNullOrEmpty()) {
            // Adds one row per payment, keyed by the payment's id.
            scope.items(response!!.payments, key = { it.id }) { PaymentRow(it) }
        } else {
            scope.item(content = ComposableSingletons.`lambda-12`)
        }
        scope.item { ChatScreenLambda5(`f$4`, 2)() }
    }
}
