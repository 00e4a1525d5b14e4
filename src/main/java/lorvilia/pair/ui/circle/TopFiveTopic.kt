package lorvilia.pair.ui.circle

/**
 * One Top 5 topic with its hint suggestions.
 */
data class TopFiveTopic(
    val title: String,
    val hints: List<String>,
)
