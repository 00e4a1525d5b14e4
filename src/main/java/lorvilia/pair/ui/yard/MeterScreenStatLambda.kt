/*
 * Shows two strings with a modifier, using PulseStat when classId is 0 and TasteMetric for any
 * other value.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class MeterScreenStatLambda(
    private val first: String,
    private val second: String,
    private val modifier: Modifier,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> PulseStat(first, second, modifier)
            else -> TasteMetric(first, second, modifier)
        }
    }
}
