/*
 * Click handler whose kind decides how tile and onOpen are read. Kinds 0, 1 and 3 pass an id or
 * user id from tile to the onOpen callback, while kind 2 and every other value write into tile as
 * a MutableState.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState

import lorvilia.pair.post.PairDto
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.post.TableAnswerDto
import lorvilia.pair.ui.plaza.talkGifs

class MuseListTileClick(
    val kind: Int,
    val onOpen: Any,
    val tile: Any,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (onOpen as (Any?) -> Unit).invoke((tile as IdeaTile).id)
            1 -> (onOpen as (Any?) -> Unit).invoke((tile as TableAnswerDto).userId)
            2 -> {
                // Reading talkGifs makes sure the plaza scaffold is initialised first.
                talkGifs
                val state = tile as MutableState<String>
                // Appends onOpen, here a String, to the current text, so "ab" plus "c" gives
                // "abc".
                state.value = state.value + (onOpen as String)
            }
            3 -> (onOpen as (Any?) -> Unit).invoke((tile as PairDto).id)
            else -> {
                // Reading talkGifs makes sure the plaza scaffold is initialised first.
                talkGifs
                (tile as MutableState<SilhouetteDto>).value = onOpen as SilhouetteDto
            }
        }
    }
}
