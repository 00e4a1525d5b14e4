package lorvilia.pair.ui.yard

/** Один шаг сценария: реплика ситуации + варианты ответа. */
data class TalkStep(
    val scene: String,
    val options: List<TalkOption>,
)
