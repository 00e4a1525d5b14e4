/*
 * Creates a new MutableIntState seeded from one part of date. classId 0 takes the day of month, 1
 * takes the month (1 to 12), and any other value takes the year; a null date gives 0.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.mutableIntStateOf
import java.time.LocalDate

class DateStepPartState(
    @JvmField val date: LocalDate?,
    @JvmField val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (this.classId) {
            0 -> return mutableIntStateOf(if (date != null) date.dayOfMonth else 0)
            1 -> return mutableIntStateOf(if (date != null) date.monthValue else 0)
            else -> return mutableIntStateOf(if (date != null) date.year else 0)
        }
    }
}
