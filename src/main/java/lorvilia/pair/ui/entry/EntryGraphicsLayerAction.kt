/*
 * Supplies graphicsLayer blocks driven by one animated float state, with classId choosing the
 * effect. The effect is a fade from a base opacity, a fade combined with an upward slide, or
 * uniform scaling. state.value is read each time the layer block runs, so every effect follows the
 * current animation value.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.dp

// classId selects which graphicsLayer block of the entry screen this instance stands for
class EntryGraphicsLayerAction(
    private val state: State<Float>,
    private val classId: Int,
) : (ReusableGraphicsLayerScope) -> Unit {

    override fun invoke(scope: ReusableGraphicsLayerScope) {
        when (classId) {
            0 -> scope.apply {
                // Opacity rises linearly from 0.25 at state 0 to 1 at state 1; at 0.5 it is 0.625.
                alpha = 0.25f + state.value * 0.75f
            }

            1 -> scope.apply {
                alpha = 0.3f + state.value * 0.7f
            }

            2 -> scope.apply {
                alpha = 0.3f + state.value * 0.7f
            }

            3 -> scope.apply {
                alpha = 0.35f + state.value * 0.65f
                // The offset shrinks from 34dp, converted to pixels with the scope's density, at
                // state 0 to zero at state 1; at 0.5 the layer sits 17dp lower with alpha 0.675.
                translationY = 34.dp.toPx() * (1f - state.value)
            }

            4 -> scope.apply {
                // Ids 4 and above scale both axes by the state value, so 0 collapses the content
                // to nothing and 1 is full size.
                scaleX = state.value
                scaleY = state.value
            }

            5 -> scope.apply {
                scaleX = state.value
                scaleY = state.value
            }

            6 -> scope.apply {
                scaleX = state.value
                scaleY = state.value
            }

            else -> scope.apply {
                scaleX = state.value
                scaleY = state.value
            }
        }
}
}
