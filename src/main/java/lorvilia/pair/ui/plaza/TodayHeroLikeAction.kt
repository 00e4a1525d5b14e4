/*
 * Click handler for the hero like control. It marks the item as liked in local state at once, then
 * reports the chosen action from a coroutine.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TodayHeroLikeAction(
    private val subscribed: Boolean,
    private val useLove: Boolean,
    private val haptic: HapticFeedback,
    private val onLiked: () -> Unit,
    private val tier: String?,
    private val onFree: () -> Unit,
    private val likeState: MutableState<String?>,
    private val scope: CoroutineScope,
    private val onComplete: (String, SilhouetteDto) -> Unit,
    private val dto: SilhouetteDto,
    private val completeState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // The guard applies only when subscribed without love, or when a choice already exists. A
        // free tier then goes to onFree even when a choice was made, and a subscribed non-free
        // user with no choice falls through to a like.
        if (subscribed && !useLove || likeState.value != null) {
            // Free tier goes to onFree; an existing choice is not overwritten.
            if (tier == "free") {
                onFree()
                return
            }
            if (likeState.value != null) return
        }
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        likeState.value = "like"
        onLiked()
        // The local state always records like, but the reported action is love when useLove is
        // set.
        val action = if (useLove) "love" else "like"
        // completeState is set only after onComplete returns inside the launched coroutine, so it
        // trails likeState.
        scope.launch {
            onComplete(action, dto)
            completeState.value = action
        }
    }
}
