package lorvilia.pair.ui.yard

/** Сценарий — даёт название, короткое описание и цепочку шагов. */
data class TalkScenario(
    val id: String, val title: String, val intro: String,
    val steps: List<TalkStep>,
)
