package lorvilia.pair.ui.deck

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

suspend fun deckScreenSwipeCoroutine(
    profile: SilhouetteDto?,
    action: MutableState<String?>,
    onSwipe: (String, SilhouetteDto) -> Unit,
    processed: MutableIntState,
    latestProfiles: MutableState<List<SilhouetteDto>>,
) {
        // With no pending action, this returns at once: onSwipe is not called, nothing is counted
        // and nothing is cleared.
        val currentAction = action.value ?: return
        // Short pause before the swipe is committed.
        delay(280L)
        val departedId = profile?.id
        profile?.let { onSwipe(currentAction, it) }
        // The counter advances even when profile is null.
        processed.intValue += 1

        // Wait, for at most 700 ms, until the swiped card is no longer on top.
        if (departedId != null) {
            withTimeoutOrNull(700L) {
                while(true) {
                    val stillThere = latestProfiles.value.firstOrNull()?.id == departedId
                    if (!stillThere) break
                    delay(16L)
                }
            }
        }

        // The action is cleared even after the 700 ms timeout, so a card that never leaves still
        // resets.
        action.value = null
}
