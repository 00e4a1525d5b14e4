package lorvilia.pair.post

/**
 * The button of return.php's comeback offer.
 */
data class RecallCtaDto(
    val label: String? = null,
)
