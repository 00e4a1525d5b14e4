/*
 * Shared gradients for the Clay theme: two ready-made brushes, plus two color pairs kept as plain
 * lists so callers can build their own brush.
 */
package lorvilia.pair.ui.clay

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Runs its three stops from top to bottom of the area it paints.
 */
val AppBackgroundBrush: Brush = Brush.verticalGradient(
    listOf(
        Color(0xFFEFF6F6),
        Color(0xFFEAF2F3),
        Color(0xFFE7F1F2),
    )
)

val PrimaryGradient: Brush = Brush.linearGradient(
    listOf(
        ClayColors.Primary,
        ClayColors.Sienna,
    )
)

/** Rose tile colors. */
val RoseLikeGradient: List<Color> = listOf(
    ClayColors.RoseLike,
    ClayColors.RoseLikeEnd,
)

/** Gold tile colors. */
val SunGoldGradient: List<Color> = listOf(
    ClayColors.Primary,
    ClayColors.SunGold,
)
