/*
 * Wraps onConfirm as a no-argument callback that reads chosenIndex when invoked, not when built,
 * and passes it along with afterNoon.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState

class ConfirmChosenIndex(
    val onConfirm: (Int, Boolean) -> Unit,
    val afterNoon: Boolean,
    val chosenIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        onConfirm(chosenIndex.intValue, afterNoon)
    }
}
