/*
 * One callable object stands in for several screen lambdas and picks its behaviour by the integer
 * type. Its four untyped slots f0 to f3 are cast back on every call to whatever that branch
 * expects, so each construction must pass slot values that match its type's casts or invoke throws
 * ClassCastException. Types 0 and 3 write card transforms into a GraphicsLayerScope and read State
 * values there, so the layer follows their changes. Type 1 fills a lazy grid with idea tiles, type
 * 2 commits a date step, and type 4 handles a count result.
 */
package lorvilia.pair.ui.deck

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
//import lorvilia.pair.post.DwellerDto
import lorvilia.pair.ui.circle.IdeaCategory
import lorvilia.pair.ui.circle.IdeaPalette
import lorvilia.pair.ui.circle.IdeaTile
import lorvilia.pair.ui.circle.IdeaTileCard
import lorvilia.pair.ui.ladder.dateStepCommit
//import lorvilia.pair.ui.plaza.DwellerSearchCell
import lorvilia.pair.ui.plaza.PairTab

class DeckScreenActions(
    private val f0: Any? = null,
    private val f1: Any? = null,
    private val f2: Any? = null,
    private val f3: Any? = null,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (type) {
            // Type 0 expects f0 to f3 to be float states for x offset, y offset, rotation and
            // alpha, in that order.
            0 -> (receiver as GraphicsLayerScope).apply {
                translationX = (f0 as State<Float>).value
                translationY = (f1 as State<Float>).value
                rotationZ = (f2 as State<Float>).value
                alpha = (f3 as State<Float>).value
            }

            1 -> {
                val content = receiver as LazyGridScope
                val category = f1 as MutableState<IdeaCategory>
                // IdeaCategory.ALL turns the filter off. Any other selected category keeps only
                // the tiles whose category is equal to it.
                val tiles = (f0 as List<IdeaTile>).filter { tile ->
                    category.value == IdeaCategory.ALL || tile.category == category.value
                }
                val palette = f2 as IdeaPalette
                val onPick = f3 as (IdeaTile) -> Unit
                // Keying by tile id keeps each item's identity when the category filter adds or
                // removes tiles around it.
                content.items(tiles, key = { it.id }) { tile ->
                    IdeaTileCard(tile, palette, onPick)
                }
            }

            2 -> {
                val selected = f0 as MutableIntState
                // The receiver is stored plus one, so receiver 0 becomes selection 1.
                // dateStepCommit then gets the callback in f3, that new selection and the current
                // values of f1 and f2, in that order.
                selected.intValue = (receiver as Int) + 1
                dateStepCommit(
                    f3 as (String) -> Unit,
                    selected.intValue,
                    (f1 as MutableIntState).intValue,
                    (f2 as MutableIntState).intValue,
                )
            }

            3 -> (receiver as GraphicsLayerScope).apply {
                val progress = f0 as State<Float>
                // At progress 0.25, remaining is 0.75. A "like" then gives translationY -225 and
                // scale 1.18, and a "dislike" gives 180 and about 0.805. At progress 1 the offset
                // is 0 and the scale is 1.
                val remaining = 1f - progress.value
                // The horizontal position is the sum of the float state in f2 and the state in f1.
                translationX = (f2 as MutableFloatState).floatValue + (f1 as State<Float>).value
                // Offset and scale follow the pending swipe direction
                val action = f3 as MutableState<String?>
                translationY = when (action.value) {
                    "like" -> -300f * remaining
                    "dislike" -> 240f * remaining
                    else -> 0f
                }
                val scale = when (action.value) {
                    "like" -> 1f + remaining * 0.24f
                    "dislike" -> 1f - remaining * 0.26f
                    else -> 1f
                }
                scaleX = scale
                scaleY = scale
                // Alpha tracks progress directly, so the card is invisible at 0 and fully opaque
                // at 1.
                alpha = progress.value
            }

            4 -> {
                // Type 4 always resets the flag in f1 and runs f0. Only a positive count is stored
                // in f2 and switches the tab in f3 to MESSAGES; zero or a negative count leaves
                // both unchanged.
                val count = receiver as Int
                (f1 as MutableState<Boolean>).value = false
                (f0 as () -> Unit)()
                if (count > 0) {
                    (f2 as MutableState<Int?>).value = count
                    (f3 as MutableState<PairTab>).value = PairTab.MESSAGES
                }
            }

            else -> {
                // DwellerSearchCell is in no file and no screen shows a dweller grid, so this body waits for it.
//                // Every type other than 0 to 4 is treated as the dweller grid.
//                val content = receiver as LazyGridScope
//                val dwellers = f0 as List<DwellerDto>
//                val onSelect = f1 as (DwellerDto, Int) -> Unit
//                val selected = f2 as MutableState<DwellerDto?>
//                val counter = f3 as MutableIntState
//                content.items(dwellers, key = { it.id }) { dweller ->
//                    DwellerSearchCell(dweller, onSelect, selected, counter)
//                }
            }
        }
    }
}
