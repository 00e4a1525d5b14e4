package lorvilia.pair.ui.ladder

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/**
 * Only ever sets the flag to true. Nothing here resets it.
 */
internal suspend fun trackUserSpin(listState: LazyListState, userSpun: MutableState<Boolean>) {
    if (listState.isScrollInProgress) userSpun.value = true
}

internal suspend fun trackCentered(
    selected: Int,
    haptic: HapticFeedback,
    onSelect: (Int) -> Unit,
    centered: State<Int?>,
    userSpun: MutableState<Boolean>,
) {
    // Report the centered index back only after the user has spun the wheel
    // and only when it differs from the current selection.
    val index = centered.value
    // Until a scroll has been seen, a centered index never triggers haptics or onSelect. A null
    // index means no row is centered.
    if (index != null && userSpun.value && index != selected) {
        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        onSelect(index)
    }
}
