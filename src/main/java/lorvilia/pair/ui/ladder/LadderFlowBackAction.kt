/*
 * Steps the flow back, with the step chosen by classId. Case 0 and the default case clear state to
 * null and decrement counter. Case 1 sets state to an empty list and resets counter to 0.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class LadderFlowBackAction(
    @JvmField val state: MutableState<Any?>,
    @JvmField val counter: MutableIntState,
    @JvmField val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (this.classId) {
            0 -> {
                this.state.value = null
                // The decrement has no floor, so invoking this at 0 leaves -1.
                counter.intValue = counter.intValue - 1
            }
            1 -> {
                this.state.value = emptyList<Any?>()
                this.counter.intValue = 0
            }
            else -> {
                this.state.value = null
                counter.intValue = counter.intValue - 1
            }
        }
        return Unit
    }
}
