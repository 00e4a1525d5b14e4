/*
 * Takes no Modifier parameter, so callers can place it only through the surrounding layout. The
 * text is semi-bold in the display font, at 13sp on a 17sp line height.
 */
package lorvilia.pair.ui.yard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont

/** Короткая подпись основным цветом темы. */
@Composable
fun IntroOverlayLabel(text: String) {
    Text(
        text,
        color = ClayColors.Primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = DisplayFont,
        lineHeight = 17.sp,
    )
}
