package lorvilia.pair.post

/**
 * rates.php: the current subscription, null when there is none.
 */
data class RatesResponse(
    val ok: Boolean,
    val subscription: TierDto?,
    val error: String? = null,
)
