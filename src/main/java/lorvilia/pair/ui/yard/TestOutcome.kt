package lorvilia.pair.ui.yard

/** Результат теста: короткое название и описание. */
data class TestOutcome(val title: String, val description: String)
