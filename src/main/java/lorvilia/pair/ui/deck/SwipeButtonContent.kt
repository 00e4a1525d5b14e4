/*
 * A composable wrapper that renders SwipeButton with the stored icon, glow colour, size, big flag
 * and click handler, so the button can be passed around as a plain composable lambda.
 */
package lorvilia.pair.ui.deck

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

class SwipeButtonContent(
    private val vector: ImageVector,
    private val glow: Color,
    private val size: Dp,
    private val big: Boolean,
    private val onClick: () -> Unit,
    private val flags: Int,
    private val defaultFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = SwipeButton(
        vector = vector, glow = glow, size = size, big = big, onClick = onClick
    )
}
