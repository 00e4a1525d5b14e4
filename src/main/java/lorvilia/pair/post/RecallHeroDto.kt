package lorvilia.pair.post

/**
 * The headline block of return.php's comeback offer.
 */
data class RecallHeroDto(
    val title: String? = null,
    val subtitle: String? = null,
)
