/*
 * Handles one press by converting the touch into map coordinates, then targets the first woman
 * within 8 units or else the clamped touch point, setting or clearing the pending id to match.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.loftMapTap(manTarget: MutableState<Offset?>, pendingId: MutableState<Int?>) {
    // Map the touch point into the 100 x 152 map space, centred in the bounds
    val down = awaitFirstDown(requireUnconsumed = false)
    // In a 1000 x 1000 view min is about 6.58, which leaves a horizontal margin of about 171 px on
    // each side.
    val min = Math.min(size.width / 100.0f, size.height / 152.0f)
    val f = (down.position.x - ((size.width - (100.0f * min)) / 2.0f)) / min
    val f2 = (down.position.y - ((size.height - (152.0f * min)) / 2.0f)) / min

    val nearestSpot = LoftCast.firstOrNull { path ->
        val d5 = path.spot.x - f
        val d6 = path.spot.y - f2
        Math.hypot(d5.toDouble(), d6.toDouble()).toFloat() < 8.0f
    }

    if (nearestSpot != null) {
        pendingId.value = nearestSpot.id
        // The man stops 6.5 units below her spot, capped at 147.
        manTarget.value = Offset(nearestSpot.spot.x, (nearestSpot.spot.y + 6.5f).coerceAtMost(147.0f))
    } else {
        pendingId.value = null
        manTarget.value = Offset(f.coerceIn(5.0f, 95.0f), f2.coerceIn(5.0f, 147.0f))
    }
}
