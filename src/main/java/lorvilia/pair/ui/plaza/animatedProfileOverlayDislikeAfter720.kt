/*
 * Waits 720 ms, then reports a dislike action through the given callback.
 */
package lorvilia.pair.ui.plaza

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.animatedProfileOverlayDislikeAfter720(onAction: (String) -> Unit) {
    delay(720)
    onAction("dislike")
}
