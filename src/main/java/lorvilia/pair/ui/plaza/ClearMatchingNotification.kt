/*
 * Clears the pending chat notification only when it points at the currently selected chat.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

internal fun clearMatchingNotification(
    notificationChat: MutableState<Int?>,
    selectedChat: MutableState<Int?>,
) {
    if (notificationChat.value == selectedChat.value) {
        notificationChat.value = null
    }
}
