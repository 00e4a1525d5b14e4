/*
 * Draws the active dilemma step of a column: a progress bar, a 300 dp card split into two tappable
 * halves with a round badge over the seam, and a hint line underneath. All changing values live in
 * holders owned by the caller (index, cards, counts, dragX, exitDir), so this composable only
 * reads them and writes dragX and exitDir. Taps and finished swipes are both passed to
 * chooseDilemma along with the haptic, counts, scope, cards, index and exitDir holders. In the
 * same package, finishDilemmaExit waits 360 ms, then sets exitDir and dragX back to zero and
 * increments index.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

import kotlinx.coroutines.CoroutineScope

/**
 * The active dilemma card: its halves give two big equal-height hit targets with an "или" badge
 * floating over the middle. Swipe left/right to choose too.
 */
@Composable
internal fun ColumnScope.DilemmasFormatContent(
    palette: IdeaPalette,
    index: MutableIntState,
    cards: MutableState<List<DilemmaCard>>,
    card: DilemmaCard,
    haptic: HapticFeedback,
    counts: MutableState<Map<String, Int>>,
    scope: CoroutineScope,
    dragX: MutableFloatState,
    exitDir: MutableIntState
) {
    // Progress counts the current card as done: index 0 of 5 cards gives 1/5 = 0.2, and the last
    // card (index 4) gives 1.0.
    FormatProgress((index.intValue + 1) / cards.value.size.toFloat())

    Box(
        Modifier
            .fillMaxWidth()
            .padding(top = 18.dp)
    ) {
        // The halves and the badge sit inside this box, so the drag transform moves all of them
        // together. Keying pointerInput on card restarts the gesture detector whenever a different
        // card is shown.
        Box(
            Modifier
                .fillMaxWidth()
                .height(300.dp)
                .graphicsLayer {
                    // The offset is read in the graphics layer, so changes to dragX move the card
                    // without re-laying-out the halves.
                    translationX = dragX.floatValue
                    // The tilt grows with the offset: a 200 px drag gives -11 degrees, and at the
                    // 280 px clamp it reaches -15.4 degrees.
                    rotationZ = -dragX.floatValue * 0.055f
                }
                .pointerInput(card) {
                    // During the drag, each delta is added to dragX and the result is clamped to
                    // ±280. On release, only offsets beyond 150 px in either direction count as a
                    // choice.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            when {
                                // For example, releasing at -200 lands here, while -120 falls
                                // through to the else branch.
                                dragX.floatValue < -150f -> {
                                    // exitDir is written before chooseDilemma runs, so the call
                                    // already sees the exit direction, which is -1 for left.
                                    exitDir.intValue = -1
                                    // The else branch below also calls chooseDilemma with "left",
                                    // but it passes an extra false and does not touch exitDir.
                                    chooseDilemma(
                                        "left", haptic,
                                        counts, scope, cards,
                                        index, exitDir,
                                    )
                                }

                                dragX.floatValue > 150f -> {
                                    // A value of 1 marks a rightward exit, mirroring the -1 used
                                    // for the left side.
                                    exitDir.intValue = 1
                                    chooseDilemma(
                                        "right", haptic,
                                        counts, scope, cards,
                                        index, exitDir,
                                    )
                                }

                                else -> chooseDilemma(
                                    "left",
                                    haptic,
                                    counts,
                                    scope,
                                    cards,
                                    index,
                                    exitDir,
                                    false
                                )
                            }
                        },
                        onHorizontalDrag = { _, d ->
                            dragX.floatValue =
                                (dragX.floatValue + d).coerceIn(-280f, 280f)
                        })
                }) {
            // Each half has weight 1, so the two halves always split the width evenly and fill the
            // full 300 dp height.
            Row(
                Modifier
                    .fillMaxSize()) {
                // The left half. A tap here calls chooseDilemma directly and, unlike a swipe, does
                // not set exitDir first.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0x146B5CA5), Color(0x240E7C86)
                                )
                            )
                        )
                        .clickable {
                            chooseDilemma(
                                "left", haptic, counts, scope, cards,
                                index, exitDir)
                        }, contentAlignment = Alignment.Center) {
                    Text(
                        card.left,
                        color = ClayColors.MainText,
                        fontFamily = DisplayFont,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 18.sp,
                        lineHeight = 24.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 12.dp)
                    )
                }
                // The right half uses the same layout as the left and differs only in its gradient
                // and the "right" choice.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0x14DB8B1F), Color(0x24DB8B1F)
                                )
                            )
                        ).clickable {
                            chooseDilemma(
                                "right", haptic, counts, scope, cards,
                                index, exitDir
                            )
                        }, contentAlignment = Alignment.Center) {
                    Text(
                        card.right,
                        color = ClayColors.MainText,
                        fontFamily = DisplayFont,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 18.sp,
                        lineHeight = 24.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 12.dp))
                }
            }
            // Because it is declared after the Row in the same Box, the badge is drawn on top of
            // both halves, centred over the seam between them.
            Box(
                Modifier
                    .align(Alignment.Center)
                    .size(44.dp)
                    .background(Color.White, CircleShape)
                    .border(2.dp, ClayColors.Primary, CircleShape), contentAlignment = Alignment.Center) {
                // The Russian word for "or" sits between the two options.
                Text(
                    "или",
                    color = ClayColors.Primary,
                    fontFamily = DisplayFont,
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp
                )
            }
        }
    }
    // A Russian hint telling the user to swipe toward their choice or tap a half. It sits outside
    // the dragged box, so it stays in place while the card moves.
    Text(
        "Свайпните в сторону выбора или коснитесь половины",
        color = palette.textMuted,
        fontFamily = TextSans,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
    )
}
