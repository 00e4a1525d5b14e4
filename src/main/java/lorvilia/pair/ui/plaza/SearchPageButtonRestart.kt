/*
 * Captures the icon, enabled and loading flags, direction and click callback, then replays the
 * SearchPageButton call with them when invoked as a parameterless composable lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

private class SearchPageButtonRestart(
    private val icon: ImageVector,
    private val enabled: Boolean,
    private val loading: Boolean,
    private val forward: Boolean,
    private val onClick: () -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = SearchPageButton(icon, enabled, loading, forward, onClick)
}
