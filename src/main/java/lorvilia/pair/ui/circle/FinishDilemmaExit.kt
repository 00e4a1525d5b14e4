package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.delay

/** Waits for the exit animation, then resets the card position and moves to the next dilemma. */
internal suspend fun finishDilemmaExit(
    exitDir: MutableIntState,
    dragX: MutableFloatState,
    index: MutableIntState,
) {
    // The card keeps its offset and exit direction during this delay before both are reset.
    delay(360)
    exitDir.intValue = 0
    dragX.floatValue = 0f
    index.intValue++
}
