package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos

// Počká na další snímek a pak sroluje na poslední zprávu.
internal suspend fun scrollChatToLatest(messageListState: LazyListState) {
    // Waits a frame so layoutInfo counts newly added items.
    withFrameNanos { }
    val lastIndex = messageListState.layoutInfo.totalItemsCount - 1
    // An empty list gives -1, so nothing scrolls.
    if (lastIndex >= 0) messageListState.scrollToItem(lastIndex)
}
