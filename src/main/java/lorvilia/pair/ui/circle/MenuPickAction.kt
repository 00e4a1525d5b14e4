/*
 * Menu item handler that collapses its menu by setting expanded to false, then passes the picked
 * index and the stored value to onPick; every classId branch does the same in that order.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState

class MenuPickAction(
    private val onPick: (Int, String) -> Unit,
    private val value: String,
    private val expanded: MutableState<Boolean>,
    private val classId: Int,
) : (Int) -> Unit {

    override fun invoke(picked: Int) {
        when (classId) {
            0 -> {
                expanded.value = false
                onPick(picked, value)
            }
            1 -> {
                expanded.value = false
                onPick(picked, value)
            }
            2 -> {
                expanded.value = false
                onPick(picked, value)
            }
            else -> {
                expanded.value = false
                onPick(picked, value)
            }
        }
    }
}
