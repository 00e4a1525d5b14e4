/*
 * Renders the billing screen for a ledger response as a lazy list with two confirmation dialogs,
 * plus helper composables for the plan summary, one payment row and the premium offer.
 * FinanceScreen owns two remembered boolean flags and passes them into FinanceListItems. That
 * hands the unsubscribe flag to FinanceSummary and the delete flag to the list's last row. After
 * the list, the screen reads each flag and shows the matching AlertDialog; a dismiss request sets
 * the flag back to false, which removes the dialog on the next recomposition. The summary derives
 * every text from the plan string, which falls back to "free" when the subscription or its plan is
 * missing.
 */
@file:JvmMultifileClass
@file:JvmName("PlazaScaffoldKt")

package lorvilia.pair.ui.plaza

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.post.ReceiptDto
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.entry.TrayMainButton

/**
 * Plan, status and payments of [ledger] (rows in [FinanceListItems]); [onPremium]
 * buys, [onUnsubscribe] runs after the unsubscribe dialog, [onDelete] after the delete dialog.
 */
@Composable
fun FinanceScreen(ledger: LedgerResponse, onBack: () -> Unit, onPremium: () -> Unit, onUnsubscribe: () -> Unit, onDelete: (() -> Unit)?) {
    // Both flags live here rather than inside the list so that the dialogs below, which sit
    // outside the LazyColumn, see what a row sets. They survive recomposition but start again at
    // false when the screen re-enters composition.
    val confirmUnsubscribe = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    LazyColumn(
        Modifier.fillMaxSize(),
        content = FinanceListItems(ledger, onBack, onPremium, confirmUnsubscribe, confirmDelete),
    )
    // Shown only while the flag is true. Tapping outside or pressing back clears it, so no
    // separate close call is needed.
    if (confirmUnsubscribe.value) AlertDialog(
        onDismissRequest = { confirmUnsubscribe.value = false },
        confirmButton = { DialogConfirmButton(1, confirmUnsubscribe, onUnsubscribe)() },
        dismissButton = { DialogDismissButton(confirmUnsubscribe, 1)() },
        icon = PlazaStaticContent.unsubscribeIcon,
        title = PlazaStaticContent.unsubscribeTitle,
        text = PlazaStaticContent.unsubscribeText,
    )
    // The delete dialog also needs a non-null onDelete. With a null onDelete, no dialog appears
    // even while the flag is true.
    if (confirmDelete.value && onDelete != null) AlertDialog(
        onDismissRequest = { confirmDelete.value = false },
        confirmButton = { DialogConfirmButton(2, confirmDelete, onDelete)() },
        dismissButton = { DialogDismissButton(confirmDelete, 2)() },
        icon = PlazaStaticContent.hideAccountIcon,
        title = PlazaStaticContent.hideAccountTitle,
        text = PlazaStaticContent.hideAccountText,
    )
}

/** Plan and status of [ledger]: the free plan gets the [PremiumBanner], a paid one the way to unsubscribe. */
@Composable
internal fun FinanceSummary(ledger: LedgerResponse?, onPremium: () -> Unit, confirmUnsubscribe: MutableState<Boolean>) {
    // A null ledger and a null subscription both leave tier null, and a missing plan becomes
    // "free", so plan is never null.
    val tier = ledger?.subscription
    val plan = tier?.plan ?: "free"
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(20.dp)).background(Color.White).padding(16.dp)) {
        Text("Тариф: $plan", color = ClayColors.MainText, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
        Text(
            when {
                // The free check comes first, so a free plan that still carries an end date reads
                // as not subscribed. Any other plan shows the end date when there is one, or the
                // plain active text when end is null.
                plan == "free" -> "Подписка не оформлена"
                // tier?.end can be non-null only when tier itself is non-null, which lets the
                // template read tier.end directly.
                tier?.end != null -> "Подписка активна до ${tier.end}"
                else -> "Подписка активна"
            },
            color = ClayColors.MutedText, fontSize = 13.sp, fontFamily = TextSans,
        )
        // The same plan == "free" test picks the banner or the cancel link, so this choice always
        // agrees with the status text above. The link only raises the flag that FinanceScreen's
        // unsubscribe dialog reads.
        if (plan == "free") PremiumBanner(onPremium)
        else Text(
            "Отменить подписку", Modifier.clickable { confirmUnsubscribe.value = true }.padding(top = 10.dp),
            color = ClayColors.DangerText, fontSize = 13.sp, fontFamily = TextSans,
        )
    }
}

/** One payment of the history. */
@Composable
internal fun PaymentRow(receipt: ReceiptDto) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
            // A null planType falls back to the gateway name. The second line joins the creation
            // time and the status with a middle dot.
            Text(receipt.planType ?: receipt.gateway, color = ClayColors.MainText, fontFamily = TextSans)
            Text("${receipt.createdAt} · ${receipt.status}", color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans)
        }
        // Amount and currency are printed as they arrive, separated by one space.
        Text("${receipt.amount} ${receipt.currency}", color = ClayColors.MainText, fontWeight = FontWeight.Bold, fontFamily = TextSans)
    }
}

/** The offer of the paid plan; [onClick] opens the payment page. */
@Composable
fun PremiumBanner(onClick: () -> Unit) {
    // This composable keeps no state; onClick goes straight to the button.
    Column(
        Modifier.fillMaxWidth().padding(top = 12.dp).clip(RoundedCornerShape(18.dp)).background(ClayColors.SunGold.copy(alpha = 0.2f))
            .padding(14.dp),
    ) {
        Text("Премиум", color = ClayColors.MainText, fontWeight = FontWeight.Bold, fontFamily = DisplayFont, fontSize = 17.sp)
        Text("Переписка, контакты и больше анкет каждый день", color = ClayColors.MainText, fontSize = 13.sp, fontFamily = TextSans,
            modifier = Modifier.padding(bottom = 10.dp))
        TrayMainButton("Оформить Премиум", onClick)
    }
}
