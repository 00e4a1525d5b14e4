/*
 * Sets up the app's look: two font families from bundled font resources and a light Material 3
 * color scheme built from ClayColors, which ClayThemeSurface applies to its content. The font
 * families are declared for callers to reference directly.
 */
package lorvilia.pair.ui.clay

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import lorvilia.pair.R

/** Body text font. */
val TextSans = FontFamily(
    Font(R.font.golos_regular, FontWeight.Normal),
    Font(R.font.golos_semibold, FontWeight.SemiBold),
    Font(R.font.golos_bold, FontWeight.Bold),
)

/** Display font. */
val DisplayFont = FontFamily(
    Font(R.font.manrope_regular, FontWeight.Normal),
    Font(R.font.manrope_semibold, FontWeight.SemiBold),
    Font(R.font.manrope_bold, FontWeight.Bold),
    Font(R.font.manrope_extrabold, FontWeight.ExtraBold),
)

/**
 * Roles not named here keep lightColorScheme defaults; surfaceVariant takes the glass tone and
 * error the danger tone.
 */
private val scheme = lightColorScheme(
    primary = ClayColors.Primary,
    secondary = ClayColors.Secondary,
    background = ClayColors.SandBackground,
    onBackground = ClayColors.MainText,
    surface = ClayColors.Card,
    onSurface = ClayColors.MainText,
    surfaceVariant = ClayColors.GlassStrong,
    onSurfaceVariant = ClayColors.MainText,
    error = ClayColors.Danger,
)

/** App theme with the Clay color scheme. */
@Composable
fun ClayThemeSurface(content: @Composable () -> Unit) {
    // Only colors are passed, so typography and shapes stay at MaterialTheme defaults.
    MaterialTheme(
        colorScheme = scheme,
        content = content,
    )
}
