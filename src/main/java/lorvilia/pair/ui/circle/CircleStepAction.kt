/*
 * Click action that either advances a step counter up to a fixed count or passes the next index to
 * a callback. The MutableState constructor sets kind 0 and the callback constructor sets kind 1,
 * and invoke branches on that kind.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState

class CircleStepAction : () -> Unit {
    val kind: Int
    val enabled: Boolean
    val number: Int
    val first: Any
    val second: Any

    constructor(enabled: Boolean, count: Int, step: MutableState<Int>, finished: MutableState<Boolean>) {
        kind = 0
        this.enabled = enabled
        number = count
        first = step
        second = finished
    }

    constructor(enabled: Boolean, before: () -> Unit, onIndex: (Int) -> Unit, index: Int) {
        kind = 1
        this.enabled = enabled
        first = before
        second = onIndex
        number = index
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // With count 3 and step at 1, 1 + 1 < 3, so step becomes 2. On the next call 2 + 1 is
            // not below 3, so finished is set and step stays at 2. A disabled action does nothing.
            0 -> if (enabled) {
                val step = first as MutableState<Int>
                // Advance while steps remain, otherwise mark the sequence as finished.
                if (step.value + 1 < number) {
                    step.value = step.value + 1
                } else {
                    (second as MutableState<Boolean>).value = true
                }
            }
            else -> {
                val onIndex = second as (Int) -> Unit
                // Both branches pass index + 1, so enabled only decides whether before runs first.
                if (enabled) {
                    (first as () -> Unit).invoke()
                    onIndex(number + 1)
                } else {
                    onIndex(number + 1)
                }
            }
        }
    }
}
