/*
 * Handles a year choice. It looks up the year at the given index, stores it in year, lowers day to
 * maxDay if it is larger, then commits the day, month and year through dateStepCommit.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.MutableIntState

class DateStepYearPick(
    @JvmField val years: List<*>,
    @JvmField val year: MutableIntState,
    @JvmField val maxDay: Int,
    @JvmField val day: MutableIntState,
    @JvmField val month: MutableIntState,
    @JvmField val onCommit: Function1<*, *>,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // The argument is a position in years, not the year itself.
        val selectedYear = (this.years[(obj as Number).toInt()] as Number).toInt()
        this.year.intValue = selectedYear
        // This clamp runs before the commit, so a day above maxDay is never passed on. For
        // example, day 31 with maxDay 30 is committed as 30.
        if (day.intValue > this.maxDay) {
            day.intValue = this.maxDay
        }
        @Suppress("UNCHECKED_CAST")
        dateStepCommit(this.onCommit as (String) -> Unit, day.intValue, this.month.intValue, this.year.intValue)
        return Unit
    }
}
