/*
 * Renders one step of a persona quiz inside an animated content transition, where `state` is the
 * step index. Below the question count it shows that question and its options. At or past it, it
 * tallies the recorded picks into a winning outcome and shows that outcome. Clicking an option
 * writes the updated answers as a comma-joined string into `picksRawState` and advances
 * `stepState`. Answers are read only from the `picks` list given at construction. The result
 * screen reports the winner through `onDone` and leaves through `onBack`.
 */
package lorvilia.pair.ui.yard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.ui.bricks.ClayAction
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/**
 * `picks` is a read-only val, so an answer written by a click is not seen through this instance's
 * `picks`; it only reaches `picksRawState`.
 */
private class TestRunnerContent(
    private val test: PersonaTest,
    private val picks: List<Int>,
    private val stepState: MutableIntState,
    private val picksRawState: MutableState<String>,
    private val onDone: (resultTitle: String) -> Unit,
    private val onBack: () -> Unit
) {
    @Composable
    operator fun AnimatedContentScope.invoke(state: Int) {
        val total = test.questions.size
        if (state < total) {
            val q = test.questions[state]
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(top = 18.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    q.text,
                    color = ClayColors.MainText,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = DisplayFont,
                    lineHeight = 26.sp
                )
                q.options.forEachIndexed { idx, label ->
                    val selected = picks.getOrNull(state) == idx
                    val textColor = if (selected) Color.White else ClayColors.MainText
                    val gradient = if (selected) {
                        Brush.linearGradient(
                            listOf(
                                Color(0xFF0E7C86),
                                Color(0xFF0A5A62)
                            )
                        )
                    } else {
                        Brush.linearGradient(listOf(Color(0xFFFDF9F3), Color(0xFFF3E7D7)))
                    }
                    // Stores this answer (padding skipped questions with -1) and moves to the next question.
                    val clickOption = remember(picks, state, idx, picksRawState, stepState) {
                        {
                            // Works on a copy so the `picks` list this instance holds stays
                            // unchanged.
                            val nextPicks = picks.toMutableList()
                            // Pads so index `state` exists. With picks [2] and state 3, the list
                            // grows to [2,-1,-1,-1] and then becomes [2,-1,-1,idx].
                            while (nextPicks.size <= state) nextPicks.add(-1)
                            nextPicks[state] = idx
                            val nextRaw =
                                nextPicks.joinToString(",")
                            // Following that example with idx 1, the stored string is "2,-1,-1,1".
                            // It is written before the step changes.
                            picksRawState.value = nextRaw
                            // On the last question, `state` + 1 equals `total`, which switches
                            // this composable to the result branch.
                            stepState.intValue = state + 1
                        }
                    }
                    Text(
                        label,
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                            .shadow(
                                5.dp,
                                RoundedCornerShape(13.dp),
                                ambientColor = Color.Black.copy(alpha = 0.08f)
                            )
                            .clip(RoundedCornerShape(13.dp))
                            .background(gradient)
                            .border(
                                1.dp,
                                if (selected) ClayColors.Primary else Color(0x2412333A),
                                RoundedCornerShape(13.dp)
                            )
                            .clickable(onClick = clickOption)
                            .padding(horizontal = 14.dp, vertical = 13.dp),
                        color = textColor,
                        fontSize = 14.5.sp,
                        fontFamily = TextSans,
                        lineHeight = 20.sp
                    )
                }
                // Hidden on the first question, where going back would give step -1. Going back
                // keeps the earlier pick, so that option shows as selected again.
                if (state > 0) {
                    // Goes back to the previous question.
                    val backClick = remember(stepState, state) {
                        { stepState.intValue = state - 1 }
                    }
                    Text(
                        "← предыдущий вопрос",
                        Modifier
                            .padding(top = 14.dp)
                            .clickable(onClick = backClick),
                        color = ClayColors.Secondary,
                        fontSize = 12.5.sp,
                        fontFamily = TextSans
                    )
                }
            }
        } else {
            val bestIdx = run {
                // One counter per outcome, indexed the same way as `test.outcomes`.
                val counts = IntArray(test.outcomes.size)
                picks.forEachIndexed { qIndex, idx ->
                    if (idx < 0) return@forEachIndexed
                    // `tallies` is indexed by question and then by option, and yields the outcome
                    // index that option votes for. A null from either lookup casts no vote.
                    val key = test.tallies.getOrNull(qIndex)?.get(idx)
                    // A non-null key is used directly as an index into `counts`, so it must lie
                    // within the range of `test.outcomes`.
                    if (key != null) counts[key]++
                }
                var best = 0
                // The strict `>` keeps the earliest index on a tie. Counts [2,3,3] give 1. With no
                // votes at all, the result stays at 0.
                for (i in counts.indices) if (counts[i] > counts[best]) best = i
                best
            }
            // The winner is recomputed from `picks` on each recomposition of the result screen,
            // and it only changes if `picks` changes.
            val winner = test.outcomes[bestIdx]
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    Modifier
                        .size(86.dp)
                        .shadow(
                            10.dp,
                            CircleShape,
                            ambientColor = Color.Black.copy(alpha = 0.16f)
                        )
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    Color(0xFF0E7C86),
                                    Color(0xFF0A5A62)
                                )
                            )
                        )
                        .border(2.dp, Color(0xFFE8B44A), CircleShape),
                    contentAlignment = Alignment.Center
                ) { Text("✦", color = Color(0xFFE8B44A), fontSize = 34.sp) }
                Text(
                    winner.title,
                    Modifier.padding(top = 16.dp),
                    color = ClayColors.MainText,
                    fontSize = 21.sp,
                    fontFamily = DisplayFont,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    winner.description,
                    Modifier.padding(top = 10.dp),
                    color = ClayColors.MainText.copy(alpha = 0.9f),
                    fontSize = 14.sp,
                    fontFamily = TextSans,
                    lineHeight = 21.sp
                )
                // Reports the result once per winning title.
                LaunchedEffect(winner.title) {
                    // Keyed on the title rather than the outcome object, so a recomposition that
                    // yields the same title does not report it again.
                    onDone(winner.title)
                }
                Box(Modifier.fillMaxWidth().padding(top = 20.dp), contentAlignment = Alignment.TopStart) {
                    // `onBack` is passed straight through as the button's action. It does not
                    // touch `stepState` or `picksRawState`.
                    ClayAction(
                        "К списку тестов",
                        listOf(Color(0xFF0E7C86), Color(0xFF5B7A80)),
                        onBack,
                        false
                    )
                }
                Text(
                    "Результат сохранён на устройстве и виден в разделе «Пульс».",
                    Modifier.padding(top = 12.dp, bottom = 20.dp),
                    color = ClayColors.MutedText,
                    fontSize = 11.sp,
                    fontFamily = TextSans
                )
            }
        }
    }
}
