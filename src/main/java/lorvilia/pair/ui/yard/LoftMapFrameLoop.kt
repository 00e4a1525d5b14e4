/*
 * Advances map state once per frame from elapsed seconds: it moves the man, picks the nearest
 * woman and releases a pending tap. The MutableState arguments are shared with loftMapTap, which
 * writes the target and pending id, and with loftMapOpenTalk, which consumes openRequest and
 * writes cooldown.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset

// Per-frame update: walks the man toward his target, tracks the nearest woman and
// turns a pending tap into an open request once the man has arrived.
internal suspend fun loftMapFrameLoop(cooldown: MutableLongState, frame: MutableFloatState, manTarget: MutableState<Offset?>, manPos: MutableState<Offset>, facing: MutableFloatState, walkPhase: MutableFloatState, nearestId: MutableState<Int?>, pendingId: MutableState<Int?>, openRequest: MutableState<Int?>) {
    // The first frame only sets the baseline timestamp, so nothing moves until a delta can be
    // measured.
    var l = withFrameNanos { it }
    while (true) {
        val longValue = withFrameNanos { it }
        var l2 = longValue - l
        // Clamping keeps a backwards clock from stepping the man away from his target.
        if (l2 < 0L) {
            l2 = 0L
        }
        val toFloat = l2 / 1.0E9f
        frame.floatValue = frame.floatValue + toFloat
        val value = manTarget.value
        if (value != null) {
            val f = value.x - manPos.value.x
            val f2 = value.y - manPos.value.y
            val d = f.toDouble()
            val d2 = f2.toDouble()
            val sqrt = Math.hypot(d, d2).toFloat()
            // Within 0.9 units he snaps onto the target, and clearing it lets the pending check
            // below fire.
            if (sqrt < 0.9f) {
                manPos.value = value
                manTarget.value = null
            } else {
                // Step at most 27 units per second, never past the target
                val min = (27.0f * toFloat).coerceAtMost(sqrt)
                // At 60 fps toFloat is about 0.0167, so each step covers about 0.45 units.
                manPos.value = Offset(manPos.value.x + ((f / sqrt) * min), manPos.value.y + ((f2 / sqrt) * min))
                facing.floatValue = (Math.atan2(f2.toDouble(), f.toDouble())).toFloat()
                walkPhase.floatValue = walkPhase.floatValue + (toFloat * 11.0f)
            }
        }
        var nearest: Int? = null
        var nearestDist = Float.MAX_VALUE
        for (path in LoftCast) {
            val d3 = path.spot.x - manPos.value.x
            val d4 = path.spot.y - manPos.value.y
            val sqrt2 = Math.hypot(d3.toDouble(), d4.toDouble()).toFloat()
            if (sqrt2 < nearestDist) {
                nearestDist = sqrt2
                nearest = path.id
            }
        }
        // Only a woman within 11 units counts, so a closest spot 12 units away leaves nearestId
        // null.
        nearestId.value = if (nearestDist < 11.0f) nearest else null

        if (manTarget.value == null && pendingId.value != null) {
            if (System.currentTimeMillis() > cooldown.longValue) {
                openRequest.value = pendingId.value
                pendingId.value = null
            }
        }

        l = longValue
    }
}
