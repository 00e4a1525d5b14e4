/*
 * Both kinds cast p1 to Int and store it in selected; an argument that is not an Int throws
 * ClassCastException before the state is touched.
 */
package lorvilia.pair.ui.ladder

import androidx.compose.runtime.MutableIntState

// Stores the chosen index in the captured state.
class LocaleStepPickAction(
    private val selected: MutableIntState,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val index = p1 as Int
                selected.intValue = index
                return Unit
            }
            else -> {
                val index = p1 as Int
                selected.intValue = index
                return Unit
            }
        }
    }
}
