/*
 * Keeps the value text, label, icon, tint, modifier and click callback for StatColumn, and replays
 * that call unchanged each time it is invoked as a parameterless composable lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private class StatColumnRestart(
    private val value: String,
    private val label: String,
    private val icon: ImageVector,
    private val tint: Color,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = StatColumn(value, label, icon, tint, modifier, onClick)
}
