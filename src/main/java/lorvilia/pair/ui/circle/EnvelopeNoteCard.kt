/*
 * Draws one envelope note as a gold-to-sky gradient card: a round emoji badge with a fixed
 * heading, then the note's story and its question. The lambda is the content slot of an
 * AnimatedContent keyed by the note index. It reads envelopeNotes by that index each time it runs,
 * so during a transition the outgoing and incoming indexes each draw their own note.
 */
package lorvilia.pair.ui.circle

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/**
 * Content for an AnimatedContent keyed by an Int; index picks from envelopeNotes and must be
 * within its bounds or the lookup throws.
 */
internal val envelopeNoteCard: @Composable (AnimatedContentScope.(Int) -> Unit) = { index ->
    val note = envelopeNotes[index]
    val shape = RoundedCornerShape(18.dp)
    val grad = IdeaCover.GOLD_SKY
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                brush = Brush.linearGradient(colors = grad.colors)
            )
            .border(1.dp, Color.White.copy(alpha = 0.28f), shape)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The badge and the heading sit in one row, vertically centred on each other.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The clip already rounds this badge, so the rectangular background is cut to the
            // circle.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.20f), RectangleShape)
                    .border(1.dp, Color.White.copy(alpha = 0.5f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The note's own emoji fills the badge, and it changes with every note.
                Text(text = note.emoji, fontSize = 20.sp)
            }
            // The heading is the same for every note. Only the emoji, story and question vary.
            Text(
                text = "Сегодняшний конверт",
                modifier = Modifier.padding(start = 10.dp),
                color = Color.White.copy(alpha = 0.92f),
                fontSize = 12.sp,
                fontFamily = TextSans,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The story comes first in slightly smaller text. The question follows in the display
        // font, bold and larger, so it stands out as the prompt.
        Text(
            text = note.story,
            modifier = Modifier.padding(top = 14.dp),
            color = Color.White,
            fontSize = 14.5.sp,
            lineHeight = 21.sp,
            fontFamily = TextSans
        )
        Text(
            text = note.question,
            modifier = Modifier.padding(top = 14.dp),
            color = Color.White,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = DisplayFont
        )
    }
}
