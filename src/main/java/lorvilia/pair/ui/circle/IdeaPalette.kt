/*
 * Groups Compose colors for surfaces, outlines, dividers, text and accents; being a plain class,
 * two instances are equal only when identical.
 */
package lorvilia.pair.ui.circle

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient

class IdeaPalette(
    screen: LinearGradient,
    val surface: Color,
    val surfaceAlt: Color,
    val outline: Color,
    val divider: Color,
    val textMain: Color,
    val textMuted: Color,
    val accentPrimary: Color,
    val accentSecondary: Color,
    val accentContainer: Color,
    val chipActiveText: Color,
)
