package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Clears `copied` 1600 ms after it has been set.
 */
internal suspend fun resetCopied(copied: MutableState<Boolean>) {
    // When `copied` is already false, nothing waits or changes.
    if (copied.value) {
        delay(1600)
        copied.value = false
    }
}
