/*
 * Groups a date idea's title and description with its DateBudget and DateMood values.
 */
package lorvilia.pair.ui.circle

data class DateIdea(
    val title: String,
    val description: String,
    val budget: DateBudget,
    val mood: DateMood,
)
