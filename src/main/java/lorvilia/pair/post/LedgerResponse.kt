package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * checkout_url maps to checkoutUrl, null when the reply has no link; payments defaults to an empty list, not null.
 */
data class LedgerResponse(
    val ok: Boolean,
    val subscription: TierDto?,
    val payments: List<ReceiptDto> = emptyList(),
    @SerializedName("checkout_url") val checkoutUrl: String?,
    val error: String? = null
)
