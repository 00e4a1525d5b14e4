/*
 * Ends a horizontal drag on the dilemmas cards by calling decide with direction 1 or -1, or by
 * zeroing dragX. The state holders are kept as fields, so one instance can serve as the onDragEnd
 * callback in dilemmasDragGestures.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlinx.coroutines.CoroutineScope

internal class DilemmasDragLambda(
    private val dragX: MutableFloatState,
    private val feedback: HapticFeedback,
    private val scope: CoroutineScope,
    private val cards: MutableState<Any?>,
    private val index: MutableIntState,
    private val counts: MutableState<Any?>,
    private val exitDir: MutableIntState,
    private val classId: Int = 2
) : () -> Unit {
    /**
     * Takes the same fields in another parameter order, with classId required instead of
     * defaulting to 2.
     */
    constructor(feedback: HapticFeedback, scope: CoroutineScope, cards: MutableState<Any?>,
        index: MutableIntState, counts: MutableState<Any?>, exitDir: MutableIntState, dragX: MutableFloatState, classId: Int)
        : this(dragX, feedback, scope, cards, index, counts, exitDir, classId)

    override fun invoke() {
        // classId 0 always decides -1 and 1 always decides 1. Any other value reads dragX, so 150
        // decides 1 and -50 only resets the offset.
        when (classId) {
            0 -> decide(feedback, scope, cards, index, counts, exitDir, dragX, -1)
            1 -> decide(feedback, scope, cards, index, counts, exitDir, dragX, 1)
            else -> {
                // Past 110 either way the card is decided; otherwise the drag offset is reset.
                if (dragX.floatValue > 110f) decide(feedback, scope, cards, index, counts, exitDir, dragX, 1) else if (dragX.floatValue < -110f) decide(feedback, scope, cards, index, counts, exitDir, dragX, -1) else { dragX.floatValue = 0f }
            }
        }
    }
}
