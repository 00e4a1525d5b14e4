/*
 * Holds the seven arguments of EmblemWelcome, including the next and skip callbacks, and replays
 * that call when invoked as a parameterless composable lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable

private class EmblemWelcomeRestart(
    private val title: String,
    private val subtitle: String,
    private val badge: String,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val onNext: () -> Unit,
    private val onSkip: () -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = EmblemWelcome(title, subtitle, badge, isFirst, isLast, onNext, onSkip)
}
