/*
 * Shows the stage header when kind is 0 and the burst overlay for any other kind, passing `dev` to
 * either one.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composable
import lorvilia.pair.ui.plaza.FacetBurstOverlay

private class StageHeaderOrBurst(
    private val kind: Int,
    private val dev: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> StageHeader(dev)
            else -> FacetBurstOverlay(dev)
        }
    }
}
