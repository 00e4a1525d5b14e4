/*
 * Graphics-layer block that moves a backdrop by two offsets held in state and read at draw time,
 * and scales it up by a fixed 8 percent with a constant alpha.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class BackdropLayerBlock(
    private val alpha: Float,
    private val offsetX: State<Float>,
    private val offsetY: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationX = offsetX.value
        scope.translationY = offsetY.value
        scope.scaleX = 1.08f
        scope.scaleY = 1.08f
        scope.alpha = alpha
    }
}
