/*
 * Resolves a finished swipe gesture from its horizontal offset: beyond 85 to the right it records
 * a like, beyond 85 to the left a dislike, and otherwise it snaps the card back to zero.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RoundTableSwipeAction(
    private val feedback: HapticFeedback,
    private val onLike: () -> Unit,
    private val scope: CoroutineScope,
    private val offset: MutableFloatState,
    private val answer: MutableState<String?>,
    private val onSwipe: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        when {
            // An offset of 90 lands here; only this like branch also calls onLike, and onSwipe
            // runs in a launched coroutine after the state is set.
            offset.floatValue > 85f -> {
                feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                answer.value = "like"
                onLike()
                scope.launch { onSwipe("like") }
            }

            offset.floatValue < -85f -> {
                feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                answer.value = "dislike"
                scope.launch { onSwipe("dislike") }
            }

            else -> offset.floatValue = 0f
        }
    }
}
