package lorvilia.pair.ui.yard

/** Пройденный тест: id теста, заголовок результата и момент прохождения. */
data class SolvedTest(val testId: String, val resultTitle: String, val at: Long)
