/*
 * Reveals a search card after a short delay staggered by profile id.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.animatedSearchCardAppear(
    profile: SilhouetteDto,
    appeared: MutableState<Boolean>,
) {
    // Ids cycle through six 45 ms steps, so id 8 waits 2*45=90 ms, at most 225 ms.
    val delayStagger = (profile.id % 6) * 45L
    delay(delayStagger)
    appeared.value = true
}
