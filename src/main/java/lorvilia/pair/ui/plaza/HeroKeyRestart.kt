/*
 * Stores an icon, gradient, color, modifier and click callback, and renders HeroKey with those
 * values in the same order whenever it is invoked as a parameterless composable lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.vector.ImageVector

private class HeroKeyRestart(
    private val vector: ImageVector,
    private val gradient: LinearGradient,
    private val color: Color,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = HeroKey(vector, gradient, color, modifier, onClick)
}
