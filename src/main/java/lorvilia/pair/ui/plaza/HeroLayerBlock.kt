/*
 * Graphics-layer block for a circular hero element that scales uniformly, shifts vertically and
 * casts a shadow tinted with its own color.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal class HeroLayerBlock(
    private val color: Color,
    private val scale: State<Float>,
    private val offset: State<Float>,
    private val elevated: MutableState<Boolean>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = scale.value
        scope.scaleY = scale.value
        // offset multiplies 2 dp and the result is converted to pixels with the layer's density,
        // so offset 3 moves the element 6 dp down.
        scope.translationY = scope.run { (2.dp * offset.value).toPx() }
        // The elevated state gets the smaller 4 px shadow and every other state gets 9 px.
        scope.shadowElevation = if (elevated.value) 4f else 9f
        scope.shape = CircleShape
        scope.spotShadowColor = color
        scope.ambientShadowColor = color.copy(alpha = color.alpha * 0.7f)
    }
}
