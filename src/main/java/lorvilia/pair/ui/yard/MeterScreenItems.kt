/*
 * Renders one of four meter-screen pieces picked by an integer kind, casting an untyped payload to
 * the type each piece needs. Kind 0 draws a talk-trainer summary inside a column. It shows a
 * header with a run count out of three, one row per run matched against TALK_SCENARIOS, and a mean
 * accuracy line. Kinds 1 to 3 draw lazy-list items: an empty-answers placeholder, an activity
 * panel built from a route response, and a DuoIdeas entry that calls back into a passed function.
 * The instance keeps no state beyond its two constructor values, so each invoke depends only on
 * them and the scope.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.post.RouteResponse
import lorvilia.pair.ui.circle.IdeaPalette
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import lorvilia.pair.ui.plaza.ActivityPanel
import lorvilia.pair.ui.plaza.DuoIdeas

/**
 * Kind picks the item, and emulator and scope must hold the types that branch casts to. A
 * mismatched pair throws ClassCastException during composition.
 */
internal class MeterScreenItems(
    private val kind: Int,
    private val emulator: Any,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        // Only kind 0 expects a ColumnScope. Any value other than 0, 1 or 2, negatives included,
        // falls through to duoItem.
        when (kind) {
            0 -> meterRuns(scope as ColumnScope)
            1 -> emptyItem(scope as LazyItemScope)
            2 -> activityItem(scope as LazyItemScope)
            else -> duoItem(scope as LazyItemScope)
        }
    }

    @Composable
    private fun meterRuns(scope: ColumnScope) {
        // The element type is erased at runtime, so this cast checks only the List part. A wrong
        // element type surfaces later, when a run's fields are read.
        val runs = emulator as List<EmulatorRun>
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // Weight 1f gives the title all the width left over, which pushes the count badge to
            // the row's right end.
            Text(
                "Тренажёр разговоров",
                modifier = Modifier.weight(1f),
                color = ClayColors.MainText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = DisplayFont
            )
            // The badge compares the number of runs with a fixed three, so two runs give "2 из 3".
            Text(
                text = if (runs.isEmpty()) "0 из 3" else "${runs.size} из 3",
                color = Color(0xFF0A5A62),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = TextSans,
                modifier = Modifier.clip(RoundedCornerShape(10.dp)).background(Color(0xFFE8B44A).copy(alpha = 0.14f))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            )
        }
        Text(
            "Тренажёр первых сообщений из раздела «Анкеты»: учит правильному тону, паузам и приглашению на встречу.",
            modifier = Modifier.padding(top = 3.dp), color = ClayColors.MutedText, fontSize = 11.5.sp,
            fontFamily = TextSans, lineHeight = 16.sp
        )
        if (runs.isNotEmpty()) {
            // scenarioId is compared as a string, so the order is lexicographic. For example, "s2"
            // comes before "s10" in descending order.
            for (run in runs.sortedByDescending { it.scenarioId }) {
                // If no scenario has this id, the row falls back to showing the raw scenarioId as
                // its label.
                val scenario = TALK_SCENARIOS.firstOrNull { it.id == run.scenarioId }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        scenario?.title ?: run.scenarioId, modifier = Modifier.weight(1f), color = ClayColors.MutedText,
                        fontSize = 12.sp, fontFamily = TextSans
                    )
                    // Shows the best score over the step count, plus the attempt count, for
                    // example "лучший 4/5 · попыток 3".
                    Text(
                        "лучший ${run.best}/${run.steps} · попыток ${run.attempts}",
                        color = ClayColors.Primary, fontWeight = FontWeight.SemiBold, fontSize = 12.sp, fontFamily = TextSans
                    )
                }
            }
            // Mean share of best score over steps, as a whole percent
            val ratio = (runs.map { it.best.toDouble() / it.steps.toDouble() }.average() * 100).toInt()
            // Each run weighs the same whatever its step count. Runs scored 2/3 and 4/4 average
            // about 0.833, and toInt truncates 83.3 to 83.
            Text(
                "Средняя точность ответов: $ratio% — с каждым прохождением пояснения запоминаются сами.",
                modifier = Modifier.padding(top = 8.dp), color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans
            )
        } else {
            // The empty state points the user to where runs are started instead of showing any
            // numbers.
            Text(
                "Пока ни одного прохождения. Откройте «Анкеты» → «Разговоры» внизу раздела.",
                modifier = Modifier.padding(top = 8.dp), color = ClayColors.MainText, fontSize = 12.5.sp,
                fontFamily = TextSans, lineHeight = 18.sp
            )
        }
    }

    @Composable
    private fun emptyItem(scope: LazyItemScope) {
        // Here the colours come from the passed IdeaPalette (surfaceAlt and textMuted), while kind
        // 0 uses the fixed ClayColors.
        val tokens = emulator as IdeaPalette
        Box(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(tokens.surfaceAlt)
                .padding(vertical = 26.dp), contentAlignment = Alignment.Center
        ) {
            Text(
                "Пока никто не ответил.\nВаш ответ будет первым!", color = tokens.textMuted,
                fontSize = 13.sp, fontFamily = TextSans, textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    private fun activityItem(scope: LazyItemScope) {
        // Only the activities list of the response reaches ActivityPanel; its other fields are
        // ignored here.
        ActivityPanel((emulator as RouteResponse).activities)
    }

    @Composable
    private fun duoItem(scope: LazyItemScope) {
        // The payload must be a one-argument function. It receives Unit, and its result is
        // discarded.
        val onPass = emulator as Function1<Any?, Any?>
        // Keying remember on onPass keeps the same zero-argument lambda across recompositions
        // until a different function arrives, so DuoIdeas sees a stable parameter.
        val onOpen: () -> Unit = remember(onPass) { { onPass(Unit) } }
        DuoIdeas(onOpen)
    }
}
