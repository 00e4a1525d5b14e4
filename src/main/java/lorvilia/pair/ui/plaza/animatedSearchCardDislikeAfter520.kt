/*
 * Waits 520 ms, then reports a dislike action through the given callback.
 */
package lorvilia.pair.ui.plaza

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.animatedSearchCardDislikeAfter520(onAction: (String) -> Unit) {
    delay(520)
    onAction("dislike")
}
