/*
 * Renders the question-of-the-day card in the round-table list from a Ready state. The card stacks
 * a fixed title, the question text when one is present, and a subtitle naming the city whose
 * answers are shown, or a generic label when no city is set.
 */
package lorvilia.pair.ui.circle

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

class RoundTableQuestionOfDay(
    private val current: IceState.Ready,
    private val palette: IdeaPalette
) {
    @Composable
    fun LazyItemScope.Content() {
        // The background is a linear gradient from the accent container colour to the surface
        // colour, clipped to 16 dp corners before drawing so the fill stays inside the rounded
        // border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(
                    Brush.linearGradient(
                        colors = listOf(palette.accentContainer, palette.surface)
                    )
                )
                .border(1.dp, palette.accentPrimary.copy(alpha = 0.35f), RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            Text(
                text = "Вопрос дня 💬",
                color = palette.textMain,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = DisplayFont
            )
            // A null question skips this text entirely, leaving the title directly above the
            // subtitle.
            current.question?.let {
                Text(
                    text = it,
                    color = palette.textMain,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.sp,
                    modifier = Modifier.padding(top = 8.dp),
                    fontFamily = TextSans
                )
            }
            // For a city value such as "Kazan" this reads "Ответы людей из города: Kazan"; a null
            // city falls back to "Ответы участников".
            Text(
                text = current.city?.let { "Ответы людей из города: $it" } ?: "Ответы участников",
                color = palette.textMuted,
                fontSize = 12.5.sp,
                modifier = Modifier.padding(top = 8.dp),
                fontFamily = TextSans
            )
        }
    }
}
