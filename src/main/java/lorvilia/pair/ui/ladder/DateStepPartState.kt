package lorvilia.pair.ui.ladder

import androidx.compose.runtime.mutableIntStateOf
import java.time.LocalDate

/**
 * Bit 0 is set so the restarted PageTrack call counts as forced. The incoming flags argument is
 * never read.
 */
class DateStepPartState(
    @JvmField val date: LocalDate?,
    @JvmField val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val localDate = this.date
        // classId picks the date part: 0 gives the day, 1 the month, and anything else the year. A
        // null date seeds the state with 0.
        when (this.classId) {
            0 -> return mutableIntStateOf(if (localDate != null) localDate.dayOfMonth else 0)
            1 -> return mutableIntStateOf(if (localDate != null) localDate.monthValue else 0)
            else -> return mutableIntStateOf(if (localDate != null) localDate.year else 0)
        }
    }
}
