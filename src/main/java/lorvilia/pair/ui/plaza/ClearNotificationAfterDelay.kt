package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Clears the notification after 20 seconds if it still points at the same chat. */
internal suspend fun clearNotificationAfterDelay(notificationChat: MutableState<Int?>) {
    // With no notification there is nothing to clear, so it returns at once without waiting.
    val chat = notificationChat.value ?: return
    delay(20_000L)
    // The chat was captured before the wait, so a notification switched to another chat or cleared
    // in the meantime is left alone. A new notification for the same chat still clears at the
    // first deadline, because equal ids look alike.
    if (notificationChat.value == chat) {
        notificationChat.value = null
    }
}
