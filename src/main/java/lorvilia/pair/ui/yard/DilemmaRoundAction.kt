/*
 * Two handlers over a shared position counter. Kind 0 clears the current item and then advances.
 * Kind 1 deals a fresh set and starts over. The current and outcome fields hold different states
 * per constructor: for kind 0 they are the current item and the finished flag, and for kind 1 they
 * are the dilemma set and the answer map.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import lorvilia.pair.ui.circle.drawDilemmas
import lorvilia.pair.ui.circle.topFiveTopics

// kind 0 moves to the next position, kind 1 deals a new set of dilemmas.
@Suppress("UNCHECKED_CAST")
class DilemmaRoundAction : () -> Unit {
    val kind: Int
    val current: MutableState<*>
    val position: MutableIntState
    val outcome: MutableState<*>

    constructor(current: MutableState<*>, position: MutableIntState, finished: MutableState<*>) {
        kind = 0
        this.current = current
        this.position = position
        outcome = finished
    }

    constructor(dilemmas: MutableState<*>, answers: MutableState<*>, position: MutableIntState) {
        kind = 1
        current = dilemmas
        outcome = answers
        this.position = position
    }

    override fun invoke() {
        when (kind) {
            // From position 28 a call clears the item and moves to 29. A call at 29 leaves the
            // position there and sets finished to true instead.
            0 -> {
                (current as MutableState<Any?>).value = null
                // 29 is the last position.
                if (position.intValue == 29) (outcome as MutableState<Any?>).value = true else position.intValue++
            }
            else -> {
                val dilemmas = drawDilemmas()
                @Suppress("UNUSED_VARIABLE")
                val topics = topFiveTopics
                (current as MutableState<Any?>).value = dilemmas
                (outcome as MutableState<Any?>).value = emptyMap<Any?, Any?>()
                // The position is reset to 0 after the new set and the empty answers are stored,
                // so the round restarts from its first dilemma.
                position.intValue = 0
            }
        }
    }
}
