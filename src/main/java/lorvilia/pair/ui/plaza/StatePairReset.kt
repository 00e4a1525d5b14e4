/*
 * Toggles or resets a pair of states, depending on classId.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

class StatePairReset(
    private val classId: Int,
    private val primary: MutableState<Any?>,
    private val secondary: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Cases 0 and 2 do the same thing: they flip primary, which must hold a Boolean or the
            // cast throws, and set secondary to false.
            0 -> { primary.value = !(primary.value as Boolean); secondary.value = false }
            1 -> { primary.value = null; secondary.value = "" }
            2 -> { primary.value = !(primary.value as Boolean); secondary.value = false }
            else -> { primary.value = ""; secondary.value = -1 }
        }
    }
}
