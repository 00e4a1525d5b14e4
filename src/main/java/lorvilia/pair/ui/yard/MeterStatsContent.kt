/*
 * Draws the user's statistics block inside a column: a title, a note that the data stays on this
 * device, and a row of three counters. Below come up to three recent test results. The kept and
 * vote counts come from the constructor, and the list of solved tests both feeds the third counter
 * and supplies the result rows. The last entries of solved are treated as the most recent. The
 * ColumnScope argument is accepted, but the shown code does not use it.
 */
package lorvilia.pair.ui.yard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

private class MeterStatsContent(
    private val keptCount: Int,
    private val voteCount: Int,
    private val solved: List<SolvedTest>,
) {
    @Composable
    operator fun invoke(instance: ColumnScope) {
        Text(
            "Ваша статистика",
            color = ClayColors.MainText,
            fontFamily = DisplayFont,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp
        )
        Text(
            "Собирается только на этом устройстве", modifier = Modifier.padding(top = 2.dp),
            color = ClayColors.MutedText, fontSize = 11.5.sp, fontFamily = TextSans
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each counter has weight 1f, so the three share the row width equally after the two
            // 10dp gaps.
            PulseStat(keptCount.toString(), "в избранном", Modifier.weight(1f))
            PulseStat(voteCount.toString(), "показов вкуса", Modifier.weight(1f))
            // This counter shows the full solved count, while the rows below list at most three
            // tests.
            PulseStat(solved.size.toString(), "тестов пройдено", Modifier.weight(1f))
        }
        // For solved [t1, t2, t3, t4, t5], asReversed().take(3) yields t5, t4, t3. asReversed
        // returns a reversed view, so the list itself is not reordered.
        if (solved.isNotEmpty()) {
            // The three most recently solved tests, newest first
            for (test in solved.asReversed().take(3)) {
                // If no persona test has this id, the row shows the raw testId as its label.
                val pertest = PERSONA_TESTS.firstOrNull { it.id == test.testId }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        pertest?.title ?: test.testId, modifier = Modifier.weight(1f),
                        color = ClayColors.MutedText, fontSize = 12.sp, fontFamily = TextSans
                    )
                    // The result title is shown exactly as stored in the solved entry, without any
                    // lookup.
                    Text(
                        test.resultTitle, color = ClayColors.Primary,
                        fontWeight = FontWeight.SemiBold, fontSize = 12.sp, fontFamily = TextSans
                    )
                }
            }
        }
    }
}
