package lorvilia.pair.ui.plaza

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

private class BackdropLayerBlock(
    private val alpha: Float,
    private val offsetX: State<Float>,
    private val offsetY: State<Float>,
) : (ReusableGraphicsLayerScope) -> Unit {
    /**
     * The scale stays at 1.08 and the alpha is fixed. Only the translation follows the offset
     * states.
     */
    override fun invoke(scope: ReusableGraphicsLayerScope) {
        scope.translationX = offsetX.value
        scope.translationY = offsetY.value
        scope.scaleX = 1.08f
        scope.scaleY = 1.08f
        scope.alpha = alpha
    }
}
