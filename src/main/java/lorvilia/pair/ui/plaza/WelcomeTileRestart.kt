/*
 * Captures the position, flags, title and the pick and dismiss callbacks for WelcomeTile, and
 * replays that call whenever it is invoked as a parameterless composable lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable

private class WelcomeTileRestart(
    private val position: Int,
    private val isFirst: Boolean,
    private val title: String,
    private val onPick: (WelcomePedestal) -> Unit,
    private val onDismiss: () -> Unit,
    private val isNew: Boolean,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = WelcomeTile(position, isFirst, title, onPick, onDismiss, isNew)
}
