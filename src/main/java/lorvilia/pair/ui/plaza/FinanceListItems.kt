/*
 * Fills a lazy list with the finance rows in a fixed order each time it is invoked on a
 * LazyListScope. The two MutableState flags are never read here, only handed on:
 * confirmUnsubscribe goes to the summary and confirmDelete to the last row.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import lorvilia.pair.post.LedgerResponse

/** The rows of [FinanceScreen]: header, plan summary, payment history (or its placeholder), delete link. */
public final class FinanceListItems public constructor(@JvmField public val ledger: LedgerResponse?, @JvmField public val onBack: () -> Unit, @JvmField public val onPremium: () -> Unit, @JvmField public val confirmUnsubscribe: MutableState<Boolean>, @JvmField public val confirmDelete: MutableState<Boolean>) : (LazyListScope) -> Unit {
    public override fun invoke(scope: LazyListScope) {
        scope.item { FinanceScreenItems(0, this@FinanceListItems.onBack)(this) }
        // Read once into a local, so the summary row and the payment check both use the same
        // ledger reference.
        val response = this.ledger
        scope.item { FinanceSummary(response, onPremium, confirmUnsubscribe) }
        scope.item(content = PlazaStaticContent.paymentHistoryHeader)
        // True only when the ledger is non-null and has at least one payment, which the !! below
        // relies on. A null ledger, a null list or an empty list gets the single placeholder row
        // instead.
        if (!response?.payments.isNullOrEmpty()) {
            // Adds one row per payment, keyed by the payment's id.
            scope.items(response!!.payments, key = { it.id }) { PaymentRow(it) }
        } else {
            scope.item(content = PlazaStaticContent.noPaymentsItem)
        }
        scope.item { StateBoundBlocks(confirmDelete, 2)() }
    }
}
