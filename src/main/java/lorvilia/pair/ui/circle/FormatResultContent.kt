/*
 * Renders the result section of a format screen inside a column, in one of two layouts chosen by
 * classId. The postcard layout (id 0) previews the chosen card with the typed signature, offers a
 * signature field, send and copy actions and a way back to the card list. The dilemma layout (id
 * 1) turns the per-axis scores held in chosen into up to four trait rows and a bio line, and
 * offers a retake. Each secondary constructor fixes the id and the runtime types of the Any?
 * fields, which invoke later casts back.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.circle.CircleContent.AxisDiff
import lorvilia.pair.ui.circle.CircleContent.DilemmaBioTagComparator
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.plaza.StatePairReset
import lorvilia.pair.ui.yard.DilemmaRoundAction

/**
 * Stores every argument as Any? so one class serves both layouts; being private, it is reached
 * only through the two constructors below, which keeps classId and the field types matched for the
 * casts in invoke.
 */
class FormatResultContent private constructor(
    private val palette: IdeaPalette,
    private val chosen: MutableState<Any?>,
    private val note: MutableState<String>,
    private val card: Any?,
    private val message: Any?,
    private val picking: Any?,
    private val classId: Int,
) : @Composable (ColumnScope) -> Unit {

    /**
     * Postcard layout: card is the previewed card, message is the text given to the copy action,
     * picking is the flag holder the send button sets to true, and note holds the signature the
     * user types.
     */
    constructor(
        palette: IdeaPalette,
        chosen: MutableState<Any?>,
        note: MutableState<String>,
        card: PostcardCard,
        message: String,
        picking: MutableState<Any?>,
    ) : this(palette, chosen, note, card as Any?, message as Any?, picking as Any?, 0)

    /**
     * Dilemma layout: chosen holds a map from axis name to integer score, picking and card are the
     * two callbacks handed to BioAppendBlock, and message is the integer holder handed with note
     * and chosen to DilemmaRoundAction for the retake.
     */
    constructor(
        palette: IdeaPalette,
        picking: (Any?) -> Unit,
        card: () -> Unit,
        chosen: MutableState<Any?>,
        message: MutableIntState,
        note: MutableState<String>,
    ) : this(palette, chosen, note, card as Any?, message as Any?, picking as Any?, 1)

    // classId 0: postcard preview with signature field; otherwise: dilemma result traits and bio line.
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Only 0 selects the postcard layout; every other id, in practice 1 from the second
        // constructor, falls into the dilemma layout.
        when (classId) {
            0 -> {
                val cardValue = card as PostcardCard
                val noteState = note
                // The gradient always comes from the rose-gold cover, whichever card is shown.
                val colors = IdeaCover.ROSE_GOLD.colors
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(18.dp))
                            .background(brush = Brush.linearGradient(colors))
                            .border(
                                width = 1.dp,
                                color = Color.White.copy(alpha = 0.3f),
                                shape = RoundedCornerShape(18.dp),
                            )
                            .padding(18.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(text = cardValue.emoji, fontSize = 44.sp)
                        Text(
                            text = cardValue.caption,
                            modifier = Modifier.padding(top = 8.dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = DisplayFont,
                        )
                        // The preview trims the signature and falls back to the card's own note
                        // when nothing is left, so an input of only spaces, say "  ", still
                        // previews the default text.
                        val trimmedNote = (noteState.value).trim().toString()
                        val shownNote = if (trimmedNote.length == 0) cardValue.note else trimmedNote
                        Text(
                            text = shownNote,
                            modifier = Modifier.padding(top = 6.dp, bottom = 14.dp),
                            color = Color.White.copy(alpha = 0.9f),
                            fontSize = 13.sp,
                            fontFamily = TextSans,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                        )
                    }
                    // A small round badge drawn over the card's top-right corner; the outer Box
                    // stacks it on top of the card column.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(10.dp)
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(
                                color = Color.White.copy(alpha = 0.22f),
                                shape = RectangleShape,
                            )
                            .border(
                                width = 1.dp,
                                color = Color.White.copy(alpha = 0.55f),
                                shape = CircleShape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "\uD83D\uDC8C", fontSize = 14.sp)
                    }
                }
                Text(
                    text = "Ваша подпись",
                    modifier = Modifier.padding(top = 16.dp, bottom = 6.dp),
                    color = palette.textMuted,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = TextSans,
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            color = palette.surface,
                            shape = RectangleShape,
                        )
                        .border(
                            width = 1.dp,
                            color = palette.outline,
                            shape = RoundedCornerShape(12.dp),
                        )
                        .padding(horizontal = 14.dp, vertical = 13.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The placeholder checks the raw, untrimmed value, so it disappears as soon as
                    // any character is typed, even a space, while the preview above keeps showing
                    // the default note in that case.
                    if (noteState.value.length == 0) {
                        Text(
                            text = cardValue.note,
                            color = palette.textMuted.copy(alpha = 0.6f),
                            fontSize = 14.sp,
                            fontFamily = TextSans,
                        )
                    }
                    val value = noteState.value
                    val style = TextStyle(
                        color = palette.textMain,
                        fontSize = 14.sp,
                        fontFamily = TextSans,
                    )
                    val color = SolidColor(ClayColors.Primary)
                    // The change handler is remembered per note holder, so the field gets the same
                    // lambda on each recomposition and writes every edit straight back into note.
                    val onNoteChange = remember(noteState) { { v: String -> noteState.value = v } }
                    BasicTextField(
                        value = value,
                        onValueChange = onNoteChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 22.dp),
                        textStyle = style,
                        cursorBrush = color,
                    )
                }
                Text(
                    text = "Выберите диалог — открытка отправится сразу",
                    modifier = Modifier.padding(top = 8.dp),
                    color = palette.textMuted,
                    fontSize = 11.5.sp,
                    fontFamily = TextSans,
                    lineHeight = 15.sp,
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 lets the send button take all the row width the copy action leaves,
                    // with 10 dp between them.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // classId 9 of StateWriteAction writes true into
                        // picking. The handler is remembered per picking holder, so it is not
                        // rebuilt on every recomposition.
                        val onSend = remember(picking) { StateWriteAction(picking as MutableState<Any?>, 9) }
                        ClayAction(
                            label = "Отправить в чат",
                            onClick = onSend,
                        )
                    }
                    // The cast to String holds because only the postcard constructor produces id 0
                    // and it takes message as a String.
                    CopyAction(
                        text = message as String,
                        modifier = null,
                    )
                }
                // The handler for choosing another card is built from the chosen and note holders
                // and remembered per that pair; note is cast to MutableState<Any?> to match the
                // parameter type StatePairReset takes.
                val onPick = remember(chosen, noteState) { StatePairReset(1, chosen, noteState as MutableState<Any?>) }
                Text(
                    text = "Выбрать другую открытку",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            color = palette.accentContainer,
                            shape = RectangleShape,
                        )
                        .clickable(onClick = onPick)
                        .padding(vertical = 12.dp),
                    color = palette.chipActiveText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = TextSans,
                    textAlign = TextAlign.Center,
                )
            }
            else -> {
                val cardPalette = palette
                // Card listing the trait rows, styled with the screen palette's surface and
                // outline colors and an 18 dp rounded border.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dp))
                        .background(
                            color = cardPalette.surface,
                            shape = RectangleShape,
                        )
                        .border(
                            width = 1.dp,
                            color = cardPalette.outline,
                            shape = RoundedCornerShape(18.dp),
                        )
                        .padding(18.dp),
                ) {
                    // The map is read by axis name for every DilemmaAxis entry; a missing or null
                    // entry counts as 0, and a value that is not an Int makes the cast throw
                    // ClassCastException. One AxisDiff per axis is collected before sorting.
                    val textValues = chosen.value as Map<*, *>
                    val decks = talkDecks
                    val axes = DilemmaAxis.entries
                    val diffs = ArrayList<AxisDiff>(axes.size)
                    for (axis in axes) {
                        val count = (textValues[axis.name] as Int?)
                        val countOrZero = count ?: 0
                        diffs.add(AxisDiff(axis, countOrZero))
                    }
                    // Sorted with DilemmaBioTagComparator(1) and cut to the first four, so at most
                    // four trait rows appear whatever the number of axes.
                    val topDiffs = diffs.sortedWith(DilemmaBioTagComparator(1)).take(4)
                    val traits = ArrayList<DilemmaTrait>(topDiffs.size)
                    for (diff in topDiffs) {
                        val diffValue = diff.diff
                        val axis = diff.axis
                        val trait: DilemmaTrait
                        // The sign of the score picks the table: negative scores use the first set
                        // of lines, positive the second, and zero the balanced line. Lines are
                        // matched by axis ordinal, so reordering DilemmaAxis entries changes which
                        // line an axis gets. An ordinal above 4 throws NoWhenBranchMatchedException.
                        if (diffValue < 0) {
                            // For example, a score of -2 on the axis with ordinal 1 gives the
                            // home-comfort line, while +3 on that same axis gives the city line
                            // from the positive table.
                            when (axis.ordinal) {
                                0 -> trait = DilemmaTrait("\uD83D\uDD4A", "Ты за спокойный ритм: уют, паузы и время почувствовать")
                                1 -> trait = DilemmaTrait("\uD83C\uDFE1", "Тебе ближе домашний уют: кухня, плед, свои разговоры")
                                2 -> trait = DilemmaTrait("\uD83D\uDCCB", "Ты предпочитаешь планировать: даты, билеты, спокойные сборы")
                                3 -> trait = DilemmaTrait("\uD83D\uDC8C", "Тебе хорошо вдвоём: минимум лишних глаз")
                                4 -> trait = DilemmaTrait("\uD83C\uDF88", "Ты ценишь лёгкость: смех и простые радости")
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else if (diffValue > 0) {
                            when (axis.ordinal) {
                                0 -> trait = DilemmaTrait("\u26A1", "Ты за живой ритм: впечатления, движение, новые места")
                                1 -> trait = DilemmaTrait("\uD83C\uDF06", "Ты городской человек: кофейни, выставки, улицы")
                                2 -> trait = DilemmaTrait("\uD83C\uDFB2", "Ты за спонтанность: решение за час до встречи")
                                3 -> trait = DilemmaTrait("\uD83E\uDD42", "Ты любишь компанию: друзья, общий стол, смех")
                                4 -> trait = DilemmaTrait("\uD83C\uDF0A", "Ты любишь глубину: разговоры до утра")
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else {
                            // Zero scores are kept in this list and all share this one line, so
                            // several balanced axes among the top four repeat it.
                            trait = DilemmaTrait("\u2696\uFE0F", "Здесь у тебя золотая середина")
                        }
                        traits.add(trait)
                    }
                    // Each trait becomes a row with its emoji, a 12 dp gap and its line, laid out
                    // in the sorted order.
                    for (trait in traits) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 7.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(text = trait.emoji, fontSize = 22.sp)
                            Spacer(Modifier.width(12.dp))
                            Text(
                                text = trait.line,
                                color = cardPalette.textMain,
                                fontSize = 14.sp,
                                fontFamily = TextSans,
                                lineHeight = 19.sp,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
                // A second pass over the same map builds the bio line; unlike the trait list, axes
                // scoring 0 are dropped here, so the line names only axes that lean one way.
                val counts = chosen.value as Map<*, *>
                val bioAxes = DilemmaAxis.entries
                val axisCounts = ArrayList<Pair<DilemmaAxis, Int>>(bioAxes.size)
                for (axis in bioAxes) {
                    val count = (counts[axis.name] as Int?)
                    val countOrZero = count ?: 0
                    axisCounts.add(Pair(axis, countOrZero))
                }
                val nonZeroCounts = ArrayList<Pair<DilemmaAxis, Int>>()
                for (entry in axisCounts) {
                    if (entry.second != 0) {
                        nonZeroCounts.add(entry)
                    }
                }
                // At most three axes are kept, ordered by DilemmaBioTagComparator(0), which may
                // differ from the ordering used for the traits.
                val topCounts = nonZeroCounts.sortedWith(DilemmaBioTagComparator(0)).take(3)
                val tags = ArrayList<String>(topCounts.size)
                for (pair in topCounts) {
                    val count = pair.second
                    val axis = pair.first
                    // The sign picks the tag: a score of -1 uses the axis's leftTag, a score of +2
                    // its rightTag.
                    tags.add(if (count < 0) axis.leftTag else axis.rightTag)
                }
                // When every score is 0 the tag list is empty and the fallback wording is shown;
                // otherwise tags are joined with a comma and a space after the fixed prefix.
                val bioLine = if (tags.isEmpty()) {
                    "⚖️ Мой стиль свиданий: разносторонний"
                } else {
                    "⚖️ Мой стиль свиданий: " + tags.joinToString(", ")
                }
                // This cast and the one on picking hold because only the second constructor
                // produces a non-zero id, and it takes these two as callbacks.
                val action = card as () -> Unit
                BioAppendBlock(cardPalette, bioLine, picking as (Any?) -> Unit, action)
                val noteState = note
                // The retake handler is remembered per chosen and message holder; it receives
                // note, chosen and the integer holder cast back to MutableIntState.
                val onNext = remember(chosen, message) {
                    DilemmaRoundAction(noteState, chosen, message as MutableIntState)
                }
                Text(
                    text = "Пройти ещё раз",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            color = cardPalette.accentContainer,
                            shape = RectangleShape,
                        )
                        .clickable(onClick = onNext)
                        .padding(vertical = 12.dp),
                    color = cardPalette.chipActiveText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = TextSans,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
