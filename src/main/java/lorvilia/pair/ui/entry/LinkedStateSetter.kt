/*
 * Writes a new value into one MutableState and, depending on classId, resets or sets a second
 * linked state. Ids 0 to 2 store a Boolean, DateBudget or DateMood and always clear the linked
 * state. Id 3 stores a tab. Ids 4 and up store an Int and point the linked state at the messages
 * tab.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.MutableState
import lorvilia.pair.ui.circle.DateBudget
import lorvilia.pair.ui.circle.DateMood
import lorvilia.pair.ui.plaza.PairTab

class LinkedStateSetter(
    private val classId: Int,
    private val valueState: MutableState<Any?>,
    private val clearState: MutableState<Any?>,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                // Each cast runs before any assignment, so a null or wrongly typed value throws
                // and leaves both states unchanged.
                valueState.value = value as Boolean
                clearState.value = null
            }

            1 -> {
                valueState.value = value as DateBudget
                clearState.value = null
            }

            2 -> {
                valueState.value = value as DateMood
                clearState.value = null
            }

            3 -> {
                valueState.value = value as PairTab
                // Choosing any tab except MESSAGES clears the linked state; choosing MESSAGES
                // keeps whatever it holds, for example the value written by ids 4 and up.
                if (value != PairTab.MESSAGES) clearState.value = null
            }

            4 -> {
                valueState.value = value as Int
                clearState.value = PairTab.MESSAGES
            }

            5 -> {
                valueState.value = value as Int
                clearState.value = PairTab.MESSAGES
            }

            6 -> {
                valueState.value = value as Int
                clearState.value = PairTab.MESSAGES
            }

            else -> {
                valueState.value = value as Int
                clearState.value = PairTab.MESSAGES
            }

        }
    }
}
