/*
 * Installs horizontal drag detection on a pointer-input scope. Each drag step goes to
 * TodayHeroDragLambda with exitDir, dragX and 2, and the end of the drag goes to
 * DilemmasDragLambda, which either decides the card or resets the offset from the final dragX.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import lorvilia.pair.ui.plaza.TodayHeroDragLambda
import kotlinx.coroutines.CoroutineScope

internal suspend fun PointerInputScope.dilemmasDragGestures(
    dragX: MutableFloatState,
    feedback: HapticFeedback,
    scope: CoroutineScope,
    cards: MutableState<Any?>,
    index: MutableIntState,
    counts: MutableState<Any?>,
    exitDir: MutableIntState
) {
    detectHorizontalDragGestures(
        onDragEnd = DilemmasDragLambda(dragX, feedback, scope, cards, index, counts, exitDir),
        onHorizontalDrag = TodayHeroDragLambda(exitDir, dragX, 2),
    )
}
