/*
 * Graphics-layer block that scales and fades content uniformly from one of its bottom corners.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

internal class ScaleLayerBlock(
    private val flip: Boolean,
    private val scale: State<Float>,
    private val alpha: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = scale.value
        scope.scaleY = scale.value
        scope.alpha = alpha.value
        // The pivot is the bottom-right corner when flip is true and the bottom-left corner
        // otherwise, so the scaling stays anchored to that corner.
        scope.transformOrigin = TransformOrigin(if (flip) 1f else 0f, 1f)
    }
}
