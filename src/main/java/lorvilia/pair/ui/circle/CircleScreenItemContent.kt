/*
 * Extension functions that fill a lazy grid or a lazy list with one item per element of the given
 * list, coloured from an IdeaPalette. Grid cells hand each IdeaTile to MuseTileView. List items
 * turn each TableAnswerDto into a bordered card: a header row with avatar, name, optional age and
 * a button, then the answer text. Taps pass the element to onOpen, so the caller decides what
 * opening does.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.post.TableAnswerDto
import lorvilia.pair.ui.bricks.FaceTile
import lorvilia.pair.ui.clay.TextSans

/** Grid cells of the muse list: one tile per idea, a tap opens it. */
internal fun LazyGridScope.museTileItems(
    tiles: List<IdeaTile>,
    palette: IdeaPalette,
    onOpen: (IdeaTile) -> Unit,
) {
    // No key is passed, so Compose keys cells by position, and an empty list adds no cells.
    items(tiles) { tile ->
        MuseTileView(tile, palette) { onOpen(tile) }
    }
}

/** Answer cards of the round table: avatar, name, age, a write button and the answer text. */
internal fun LazyListScope.tableAnswerItems(
    answers: List<TableAnswerDto>,
    palette: IdeaPalette,
    onOpen: (TableAnswerDto) -> Unit,
) {
    // Clipping comes before the background so the surface is painted inside the 16dp corners, and
    // the border uses the same shape so the outline follows that edge.
    items(answers) { dto ->
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(palette.surface)
                .border(1.dp, palette.outline, RoundedCornerShape(16.dp))
        ) {
            // The row has no bottom padding; the gap below it comes from the 12dp padding of the
            // answer text.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 12.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 42dp circle keeps its accentContainer fill when there is no avatar, so the
                // row layout does not shift.
                Box(
                    Modifier
                        .size(42.dp)
                        .clip(CircleShape)
                        .background(palette.accentContainer)
                ) {
                    // Reading the avatar into a local lets the null check below narrow it to
                    // non-null.
                    val avatar = dto.avatar
                    if (avatar != null) {
                        // A missing name reaches FaceTile as an empty string.
                        FaceTile(avatar, dto.name ?: "", Modifier.fillMaxSize())
                    }
                }
                Spacer(Modifier.width(10.dp))
                // The weight lets this column take the width left after the avatar, spacer and
                // button, so the button stays at the row's end.
                Column(Modifier.weight(1f)) {
                    // A null name shows a fixed fallback label instead.
                    Text(
                        dto.name ?: "\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c",
                        color = palette.textMain,
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = TextSans,
                    )
                    val age = dto.age
                    // With no age the second line is left out entirely and the name sits alone.
                    if (age != null) {
                        Text(
                            "$age \u043b\u0435\u0442",
                            color = palette.textMuted,
                            fontSize = 12.sp,
                            fontFamily = TextSans,
                        )
                    }
                }
                // Clickable sits before padding, so the padded area also takes taps, and the
                // earlier clip keeps the press effect inside the 14dp shape.
                Box(
                    Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .border(1.dp, palette.accentPrimary.copy(alpha = 0.55f), RoundedCornerShape(14.dp))
                        .clickable { onOpen(dto) }
                        .padding(horizontal = 13.dp, vertical = 7.dp)
                ) {
                    Text(
                        "\u041d\u0430\u043f\u0438\u0441\u0430\u0442\u044c",
                        color = palette.chipActiveText,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = TextSans,
                    )
                }
            }
            // The answer fills the card width, with 12dp padding on every side and a 19sp line
            // height for 13.5sp text.
            Text(
                dto.answer,
                Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                color = palette.textMain,
                fontSize = 13.5.sp,
                fontFamily = TextSans,
                lineHeight = 19.sp,
            )
        }
    }
}
