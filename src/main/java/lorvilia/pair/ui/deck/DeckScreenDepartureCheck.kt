/*
 * Polls every 16 ms and suspends until the top profile's id differs from departedId.
 */
package lorvilia.pair.ui.deck

import androidx.compose.runtime.MutableState
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.delay

suspend fun deckScreenDepartureCheck(
    departedId: Int?,
    latestProfiles: MutableState<List<SilhouetteDto>>,
) {
        while(true) {
            // An empty list gives null here, so a null departedId keeps looping while the list
            // stays empty.
            val stillThere = latestProfiles.value.firstOrNull()?.id == departedId
            if (!stillThere) break
            delay(16L)
        }
}
