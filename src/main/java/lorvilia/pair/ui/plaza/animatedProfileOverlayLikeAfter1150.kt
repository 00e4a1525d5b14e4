/*
 * Waits 1150 ms, then reports a like action through the given callback.
 */
package lorvilia.pair.ui.plaza

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.animatedProfileOverlayLikeAfter1150(onAction: (String) -> Unit) {
    delay(1150)
    onAction("like")
}
