package lorvilia.pair.ui.circle

/**
 * A Talks deck that groups questions.
 */
data class TalkDeck(
    val id: String,
    val emoji: String,
    val title: String,
    val note: String,
    val questions: List<TalkQuestion>,
)
