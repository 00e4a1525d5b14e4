/*
 * Captures the arguments of AnimatedBackdrop so the call can be replayed later as a parameterless
 * composable lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class AnimatedBackdropRestart(
    private val step: Int,
    private val amount: Float,
    private val tint: Color,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = AnimatedBackdrop(step, amount, tint)
}
