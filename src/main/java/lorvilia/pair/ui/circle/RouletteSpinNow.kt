/*
 * Plays one roulette spin over 2.5 seconds, slowing near the end, then clears the spinning flag
 * and publishes the chosen idea's title.
 */
package lorvilia.pair.ui.circle

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun spinNow(
    spin: Animatable<Float, AnimationVector1D>,
    pool: List<DateIdea>,
    finalIndex: Int,
    spinning: MutableState<Boolean>,
    resultTitle: MutableState<String?>,
) {
    // Snapping to zero first makes every spin restart from the beginning, even when the previous
    // spin left the value at 1.
    spin.snapTo(0f)
    spin.animateTo(1f, tween(2_500, easing = LinearOutSlowInEasing))
    spinning.value = false
    // finalIndex must lie within pool, or this throws.
    resultTitle.value = pool[finalIndex].title
}
