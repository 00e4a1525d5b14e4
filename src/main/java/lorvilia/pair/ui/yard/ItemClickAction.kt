/*
 * Runs one item's click by casting the untyped callback and item to what kind expects. Kinds 0, 1,
 * 2 and 4 pass the card, a tile id or a user or pair id to the callback. Kind 3 and the fallback
 * write into a state held in piece, with onInspect as the value.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableState

import lorvilia.pair.post.PairDto
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.post.TableAnswerDto
import lorvilia.pair.ui.circle.IdeaTile

/** Click actions for list and grid items; callers remember one instance per item. */
class ItemClickAction(
    private val kind: Int,
    private val onInspect: Any?,
    private val piece: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (onInspect as (KeptCard) -> Unit)(piece as KeptCard)
            1 -> (onInspect as (String) -> Unit)((piece as IdeaTile).id)
            2 -> (onInspect as (Int?) -> Unit)((piece as TableAnswerDto).userId)
            // Appending "c" to "ab" gives "abc".
            3 -> { val tok: String = onInspect as String
                (piece as MutableState<String>).value += tok }
            4 -> (onInspect as (Int?) -> Unit)((piece as PairDto).id)
            else -> (piece as MutableState<SilhouetteDto?>).value =
                onInspect as SilhouetteDto
        }
    }
}
