/*
 * Wraps a count and a visibility flag in a parameterless composable lambda that draws NativeSurvey
 * with them.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable

class NativeSurveyContent(
    private val count: Int,
    private val visible: Boolean,
    private val classId: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            else -> NativeSurvey(count, visible)
        }
    }
}
