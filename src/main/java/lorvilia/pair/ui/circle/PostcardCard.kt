package lorvilia.pair.ui.circle

/**
 * One generated postcard.
 */
data class PostcardCard(
    val emoji: String,
    val caption: String,
    val note: String,
)
