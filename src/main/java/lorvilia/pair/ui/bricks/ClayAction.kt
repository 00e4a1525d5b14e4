/*
 * Draws a full-width, 48 dp rounded button filled with a gradient of the given colors, with a
 * centered white label; the second overload keeps the default colors and shadow.
 */
package lorvilia.pair.ui.bricks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont

/** Главная клэй-кнопка: градиент из [colors], тень, если [raised]. */
@Composable
fun ClayAction(
    text: String,
    colors: List<Color> = listOf(ClayColors.Primary, ClayColors.Sienna),
    onClick: () -> Unit,
    raised: Boolean = true,
) {
    // One shape serves both shadow and clip, so the shadow follows the rounded corners.
    val shape = RoundedCornerShape(24.dp)
    // The shadow comes before clip so it is not cut off. Background and clickable come after clip
    // so the fill and the ripple stay inside the corners. When raised is set, an empty colors list
    // makes first() throw.
    Box(
        Modifier.fillMaxWidth().height(48.dp)
            .then(if (raised) Modifier.shadow(8.dp, shape, spotColor = colors.first().copy(alpha = 0.3f)) else Modifier)
            .clip(shape).background(Brush.linearGradient(colors)).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont)
    }
}

/** The same button for callers that name the text `label`. */
@Composable
fun ClayAction(label: String, onClick: () -> Unit) = ClayAction(text = label, onClick = onClick)
