/*
 * Renders, on invocation, one of five composables picked by classId. It passes the stored text as
 * message, cause, label or stories, and the stored callback as that composable's retry, enter,
 * click or confirm action.
 */
package lorvilia.pair.engine

import androidx.compose.runtime.Composer
import lorvilia.pair.ui.comeback.PageMainButton
import lorvilia.pair.ui.comeback.RecallFault
import lorvilia.pair.ui.entry.TrayMainButton
import lorvilia.pair.ui.plaza.StoriesPanel

internal class PairEngineLambda4(
    private val classId: Int = 0,
    private val text: String,
    private val action: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * Any classId outside 0 to 3, including a negative one, renders StoriesPanel.
     */
    override fun invoke(composer: Composer, changed: Int) = when (classId) {
        0 -> LockedOutScreen(message = text, onRetry = action)
        1 -> RecallFault(cause = text, onEnter = action)
        2 -> PageMainButton(label = text, onClick = action)
        3 -> TrayMainButton(label = text, onClick = action)
        else -> StoriesPanel(
            stories = text,
            onConfirm = action,
        )
    }
}
