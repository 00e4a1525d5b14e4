/*
 * Holds a daily card's title, which defaults to a fixed label when none is passed.
 */
package lorvilia.pair.ui.circle

data class DailyCard(
    val title: String = "Вопрос вахты",
)
