package lorvilia.pair.ui.circle

/** A question with the options it can be answered with. */
data class IdeaQuestion(
    val text: String,
    val options: List<IdeaOption>,
)
