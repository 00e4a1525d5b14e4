/*
 * Moves an age value one step and reports the clamped result through onChange. For classId 0 and 1
 * the result is kept in 18..bound, and for other values it is kept in bound..80.
 */
package lorvilia.pair.ui.ladder

import kotlin.ranges.coerceIn

class AgeRangeStepAction(
    @JvmField val onChange: Function1<Any?, Any?>,
    @JvmField val value: Int,
    @JvmField val bound: Int,
    @JvmField val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (this.classId) {
            0 -> {
                // For example, with value 18 and bound 30 the result 17 clamps back to 18.
                // coerceIn throws if bound is below 18 here.
                onChange.invoke((value - 1).coerceIn(18, bound))
                return Unit
            }
            1 -> {
                onChange.invoke((value + 1).coerceIn(18, bound))
                return Unit
            }
            2 -> {
                onChange.invoke((value - 1).coerceIn(bound, 80))
                return Unit
            }
            else -> {
                onChange.invoke((value + 1).coerceIn(bound, 80))
                return Unit
            }
        }
    }
}
