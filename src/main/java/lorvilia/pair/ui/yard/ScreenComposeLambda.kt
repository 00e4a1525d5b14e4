/*
 * Shows one screen chosen by kind: 0 is the map, 1 is responses, and any other value is messages.
 * Every screen receives the same women list and jump callback.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composable
import lorvilia.pair.ui.plaza.MessagesScreen
import lorvilia.pair.ui.plaza.ResponsesScreen

private class ScreenComposeLambda(
    private val women: List<LoftWoman>,
    private val onJump: (LoftWoman) -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> LoftMap(women, onJump)
            1 -> ResponsesScreen(women, onJump)
            else -> MessagesScreen(women, onJump)
        }
    }
}
