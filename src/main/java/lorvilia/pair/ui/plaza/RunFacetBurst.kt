/*
 * Replays a one-second eased burst animation on the shared progress value each time it is called
 * with a positive trigger.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/** Анимация бурста — повтор по [trigger], прогресс от 0 до 1. */
internal suspend fun runFacetBurst(trigger: Int, progress: Animatable<Float, AnimationVector1D>) {
    if (trigger <= 0) {
        return
    }
    // Snapping first restarts an already finished burst from zero.
    progress.snapTo(0f)
    progress.animateTo(1f, tween(durationMillis = 1000, easing = FastOutSlowInEasing))
}
