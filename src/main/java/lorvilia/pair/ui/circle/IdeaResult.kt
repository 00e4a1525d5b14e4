package lorvilia.pair.ui.circle

/**
 * The single idea an Ideas question resolves to.
 */
data class IdeaResult(
    val key: String,
    val emoji: String,
    val title: String,
    val text: String,
    val tag: String,
)
