/*
 * Scales a graphics layer evenly from a float state and adds one flag-driven effect. Type 0 shifts
 * the layer down 4 px while the flag is true. Any other type raises its shadow elevation from 8 to
 * 22 instead.
 */
package lorvilia.pair.ui.deck

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class SwipeButtonGraphics(
    private val state: State<Float>,
    private val flag: MutableState<Boolean>,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (type) {
            0 -> (receiver as GraphicsLayerScope).apply {
                scaleX = state.value
                scaleY = state.value
                translationY = if (flag.value) 4f else 0f
            }

            else -> (receiver as GraphicsLayerScope).apply {
                scaleX = state.value
                scaleY = state.value
                shadowElevation = if (flag.value) 22f else 8f
            }
        }
    }
}
