/*
 * Draws the item at a given index in one of two looks picked by kind. Kind 0 casts the item to a
 * KeptCard and draws a fixed-width, bordered, clickable tile with the face above a one-line name
 * and age. Any other kind treats the item as a string token drawn as large clickable text. Both
 * hand taps to ItemClickAction: the tile calls the callback with its card, and the token is
 * appended to the shared string state passed in as onInspect.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.bricks.FaceTile
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.TextSans

/** Item renderers: the kept-card tile of the card row, and a tappable token cell
 *  that appends its text to a text state. */
class KeptCardOrTokenItem(
    private val items: List<Any?>,
    private val onInspect: Any?,
    private val kind: Int,
) {
    /**
     * Items and onInspect arrive untyped, so each branch casts them. The generic casts are
     * unchecked and cannot be verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(idx: Int) {
        when (kind) {
            0 -> {
                val card = items[idx] as KeptCard
                // Kept card tile: face on top, name and age below.
                Column(
                    modifier =
                        Modifier.width(76.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color(0xF2FFFFFF))
                            .border(1.dp, Color(0x2E12333A),
                                RoundedCornerShape(14.dp))
                            .clickable(onClick = remember(onInspect, card) {
                                // This is rebuilt only when the callback or the card changes, so
                                // recompositions reuse the same click action.
                                ItemClickAction(0, onInspect, card)
                            })
                            .padding(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null avatar is passed on as an empty string. The image fills the tile
                    // width at 84 dp high and is cropped to fill that area.
                    FaceTile(
                        card.avatar ?: "",
                        null,
                        Modifier.fillMaxWidth().height(84.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        ContentScale.Crop,
                    )
                    // A card aged 24 shows its name followed by ", 24". Text that runs past one
                    // line is cut with an ellipsis.
                    Text(
                        "${card.name}, ${card.age}",
                        color = ClayColors.MainText,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = TextSans,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 5.dp),
                    )
                }
            }
            else -> {
                val dot = items[idx] as String
                val state = onInspect as MutableState<String>
                Text(dot, fontSize = 23.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = remember(state, dot) {
                            // Kind 3 takes the token as its first value and the state as its
                            // second, so tapping "x" when the state holds "ab" leaves "abx".
                            ItemClickAction(3, dot, state)
                        })
                        .padding(vertical = 4.dp))
            }
        }
    }
}
