package lorvilia.pair.ui.circle

/** One step of the Letters builder: its title, hint and options. */
data class LetterStep(
    val emoji: String,
    val title: String,
    val hint: String,
    val options: List<String>,
)
