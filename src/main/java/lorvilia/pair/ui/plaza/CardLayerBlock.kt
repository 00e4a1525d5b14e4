/*
 * Graphics-layer block for a swipeable card. It multiplies paired states for alpha and scale and
 * adds the drag to a base offset horizontally. All states are read inside the layer block, so
 * their changes update the layer at draw time.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class CardLayerBlock(
    private val fadeIn: State<Float>,
    private val alphaState: State<Float>,
    private val scaleBase: State<Float>,
    private val scaleState: State<Float>,
    private val offsetX: State<Float>,
    private val swipeX: MutableFloatState,
    private val offsetY: State<Float>,
    private val choice: MutableState<String?>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alphaState.value * fadeIn.value
        scope.scaleX = scaleState.value * scaleBase.value
        scope.scaleY = scaleState.value * scaleBase.value
        scope.translationX = swipeX.floatValue + offsetX.value
        scope.translationY = offsetY.value
        // A dislike choice pins the tilt at -20 degrees. Otherwise the tilt follows the drag, so
        // swipeX 320 px gives 10 degrees.
        scope.rotationZ = if (choice.value == "dislike") -20f else swipeX.floatValue / 32f
    }
}
