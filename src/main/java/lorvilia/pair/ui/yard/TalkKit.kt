package lorvilia.pair.ui.yard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans

/** A kept guest as the conversations page's strip shows her. */
data class HuntProfile(val id: Int, val name: String, val crew: String)

/** Reads the kept items: the guests liked in the deck. */
object HuntLog {
    /** [item] is a kept [LoftWoman]; her crew is her role. */
    fun profileOf(item: Any): HuntProfile = (item as LoftWoman).let { HuntProfile(it.id, it.name, it.role) }
}

/** The small text styles of the yard's cards. */
object YardTypography {
    val titleSmall = TextStyle(color = ClayColors.MainText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = DisplayFont)
    val bodySmall = TextStyle(color = ClayColors.MutedText, fontSize = 11.sp, fontFamily = TextSans)
}

/** A portrait placeholder: one rounded tile with [label]. */
@Composable
fun PortraitBox(label: String, size: Dp) {
    Box(Modifier.size(size).clip(RoundedCornerShape(size / 4)).background(ClayColors.Primary.copy(alpha = 0.2f)), Alignment.Center) {
        Text(label, color = ClayColors.Primary, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = DisplayFont)
    }
}

/** [icon] in [color] on a soft rounded tile. */
@Composable
fun TileGlyph(icon: ImageVector, color: Color, modifier: Modifier) {
    Box(modifier.clip(RoundedCornerShape(12.dp)).background(color.copy(alpha = 0.14f)), Alignment.Center) {
        Icon(icon, null, Modifier.fillMaxSize(0.6f), color)
    }
}

/** A frosted panel around [content]. */
@Composable
fun GlassPanel(modifier: Modifier, content: @Composable () -> Unit) {
    Box(
        modifier.clip(RoundedCornerShape(16.dp)).background(ClayColors.GlassStrong)
            .border(1.dp, ClayColors.HighlightStroke, RoundedCornerShape(16.dp)).padding(12.dp)
    ) { content() }
}
