/*
 * Draws the user's own answer as a bordered card inside a lazy list, taking the text from the
 * Ready state and colours from the palette. The card is a Column: a fixed bold caption with the
 * stored answer beneath it.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.TextSans

class RoundTableMyAnswer(
    private val current: IceState.Ready,
    private val palette: IdeaPalette
) {
    /**
     * Clip comes before background so the surface fill follows the 16 dp rounded corners; the
     * border uses the same shape with a half-transparent secondary accent.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Карточка с ответом пользователя
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(palette.surface)
                .border(1.dp, palette.accentSecondary.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                .padding(14.dp)
        ) {
            Text(
                text = "Ваш ответ сегодня ✔",
                color = palette.accentSecondary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = TextSans
            )
            // orEmpty turns a null myAnswer into an empty string, so the card still renders with
            // only the caption visible.
            Text(
                text = current.myAnswer.orEmpty(),
                color = palette.textMain,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                modifier = Modifier.padding(top = 6.dp),
                fontFamily = TextSans
            )
        }
    }
}
