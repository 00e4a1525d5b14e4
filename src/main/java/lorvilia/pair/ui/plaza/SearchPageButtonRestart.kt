package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Runs SearchPageButton again with the captured icon, the three flags in order, and onClick.
 */
private class SearchPageButtonRestart(
    private val icon: ImageVector,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val flag3: Boolean,
    private val onClick: () -> Unit,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = SearchPageButton(icon, flag1, flag2, flag3, onClick)
}
