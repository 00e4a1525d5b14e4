/*
 * Tracks horizontal drags on a search card and, on release, commits a like or dislike or snaps the
 * card back. The offset builds up in dragX only while effect is null. A commit sets effect, which
 * freezes dragging. It then fires onAction after a delay launched in the outer scope, so the exit
 * animation runs first.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun PointerInputScope.animatedSearchCardDrag(
    haptic: HapticFeedback,
    onLikeCelebration: () -> Unit,
    scope: CoroutineScope,
    dragX: MutableFloatState,
    effect: MutableState<String?>,
    onAction: (String) -> Unit,
) {
    detectHorizontalDragGestures(
        onDragEnd = {
            val threshold = 88f
            // Past the threshold the card plays its exit effect and the action fires once it has finished
            if (dragX.floatValue < -threshold) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                effect.value = "dislike"
                scope.launch {
                    delay(720)
                    onAction("dislike")
                }
            } else if (dragX.floatValue > threshold) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                effect.value = "like"
                onLikeCelebration()
                scope.launch {
                    delay(1150)
                    onAction("like")
                }
            } else {
                // Between -88 and 88 the drag is cancelled and the card returns to center.
                dragX.floatValue = 0f
            }
        },
        onHorizontalDrag = { change, dragAmount ->
            if (effect.value == null) {
                change.consume()
                dragX.floatValue = dragX.floatValue + dragAmount
            }
        },
    )
}
