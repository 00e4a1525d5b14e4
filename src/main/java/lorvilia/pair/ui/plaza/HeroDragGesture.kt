/*
 * Attaches a horizontal drag detector to a pointer input scope. Each drag delta goes to a kind-0
 * HeroDragHandler, which moves dragX within ±300 while effect is null. The end of the drag goes to
 * heroDragEndHandler, which likes, dislikes or resets the card.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope

import lorvilia.pair.post.SilhouetteDto

import kotlinx.coroutines.CoroutineScope

/** Горизонтальный drag-жест для карточки профиля в TodayHero. */
internal suspend fun PointerInputScope.heroDrag(
    haptic: HapticFeedback,
    onCelebration: () -> Unit,
    dragX: MutableFloatState,
    effect: MutableState<String?>,
    scope: CoroutineScope,
    onSwipe: (String, SilhouetteDto) -> Unit,
    profile: SilhouetteDto,
    cardExitStarted: MutableState<Boolean>,
) {
    // The effect state doubles as the handler's gate. Once a like or dislike sets it, further drag
    // deltas are ignored.
    detectHorizontalDragGestures(
        onDragEnd = heroDragEndHandler(
            haptic,
            onCelebration,
            dragX,
            effect,
            scope,
            onSwipe,
            profile,
            cardExitStarted,
        ),
        onHorizontalDrag = HeroDragHandler(0, effect, dragX),
    )
}
