/*
 * A drag-delta callback object whose kind selects both the gate check and the clamp range for
 * dragX.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/** Горизонтальное перетаскивание: сдвигает dragX в заданных пределах, пока жест не заблокирован. */
internal class HeroDragHandler(
    private val kind: Int,
    private val gate: Any?,
    private val dragX: MutableFloatState,
) : (androidx.compose.ui.input.pointer.PointerInputChange, Float) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(change: androidx.compose.ui.input.pointer.PointerInputChange, delta: Float) {
        // Kinds 0 and 1 cast gate to a MutableState that must hold null. Any other kind casts it
        // to a MutableIntState that must be 0. A gate of another type throws ClassCastException.
        when (kind) {
            0 -> if ((gate as androidx.compose.runtime.MutableState<*>).value == null) {
                change.consume()
                // Deltas accumulate and are clamped: 290 + 25 gives 300, not 315.
                dragX.floatValue = (dragX.floatValue + delta).coerceIn(-300f, 300f)
            }
            1 -> if ((gate as androidx.compose.runtime.MutableState<*>).value == null) {
                change.consume()
                dragX.floatValue = (dragX.floatValue + delta).coerceIn(-210f, 210f)
            }
            else -> if ((gate as MutableIntState).intValue == 0) {
                change.consume()
                dragX.floatValue = (dragX.floatValue + delta).coerceIn(-260f, 260f)
            }
        }
    }
}
