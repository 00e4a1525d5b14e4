package lorvilia.pair.ui.deck

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * Forwards its fields unchanged to SwipeButton so it can be passed as a composable content lambda.
 */
class DeckScreenSwipeButtonLambda(
    private val vector: ImageVector,
    private val l: Color,
    private val f: Dp,
    private val b: Boolean,
    private val function: () -> Unit,
    private val i: Int,
    private val i1: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit = SwipeButton(
        vector = vector, glow = l, size = f, big = b, onClick = function
    )
}
