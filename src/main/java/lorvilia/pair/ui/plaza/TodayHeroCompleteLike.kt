package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.delay

/** A liked profile: wait, let the card exit, then send the action. */
internal suspend fun todayHeroCompleteLike(
    onSwipe: (String, SilhouetteDto) -> Unit,
    action: String,
    profile: SilhouetteDto,
    cardExitStarted: MutableState<Boolean>,
) {
    delay(1_000)
    // Starting the exit here leaves 600 ms for it before onSwipe, 1.6 s in all.
    cardExitStarted.value = true
    delay(600)
    onSwipe(action, profile)
}
