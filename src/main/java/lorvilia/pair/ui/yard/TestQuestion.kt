package lorvilia.pair.ui.yard

/** Один вопрос теста. */
data class TestQuestion(
    val text: String,
    val options: List<TestOption>,
)
