/*
 * Sets the entered flag to true, marking a chat message as shown.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.animatedChatMessageEntered(
    entered: MutableState<Boolean>,
) {
    entered.value = true
}
