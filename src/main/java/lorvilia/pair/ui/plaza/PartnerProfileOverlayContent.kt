/*
 * Draws a profile card for the current chat partner inside an animated overlay, so it must be
 * called from an AnimatedVisibility content scope. The photo slot and the text column share one
 * outer Column: the photo box is weighted and the text column is not. All data is passed in and
 * nothing is loaded here. Name, age and status are resolved inline, and the only action leaving
 * the card is the close button's onClose callback.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import lorvilia.pair.post.CounterpartDto
import lorvilia.pair.post.FenceResponse
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.ui.clay.DisplayFont
import lorvilia.pair.ui.clay.TextSans
import coil.compose.AsyncImage

/**
 * Portrait card of the chat partner: photo on top with a close button, then name, age,
 * online status and bio. Name and bio come from [profile], with [fallback] supplying
 * the name when no profile is loaded.
 */
@Composable
internal fun AnimatedVisibilityScope.PartnerProfileOverlayContent(
    avatar: String?,
    onClose: () -> Unit,
    profile: FenceResponse?,
    fallback: CounterpartDto?,
    isOnline: Boolean,
    age: Int?,
) {
    // Only the shadow uses this value; clip and border build their own equal 20dp shapes, so a
    // radius change must be made in all three places.
    val shape = RoundedCornerShape(20.dp)
    // Modifier order matters: the outer padding is taken first, so a 700dp-tall parent leaves
    // 680dp and the card gets 0.94 × 680 ≈ 639dp, under the 760dp cap. The shadow is drawn before
    // the clip so it shows outside the rounded edge. The no-op click handler is wrapped in
    // remember so the same lambda instance survives recomposition.
    Column(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .fillMaxHeight(0.94f)
            // Caps the card height at 760dp.
            .heightIn(max = 760.dp)
            .shadow(
                elevation = 26.dp,
                shape = shape,
                ambientColor = ClayColors.Primary.copy(alpha = 0.18f),
                spotColor = ClayColors.Primary.copy(alpha = 0.24f),
            )
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFAFFFFFF))
            .border(
                width = 1.dp,
                color = ClayColors.Primary,
                shape = RoundedCornerShape(20.dp),
            )
            // Consumes taps on the card itself without doing anything.
            .clickable(onClick = remember { {} }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Photo takes the leftover vertical space, bounded between 150dp and 380dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .heightIn(min = 150.dp, max = 380.dp)
                .background(Color(0xFFD9EEF0)),
            contentAlignment = Alignment.TopStart,
        ) {
            // With no avatar URL, only the tinted background shows, but the close button below is
            // still drawn.
            if (avatar != null) {
                // The accessibility label follows the same profile-then-fallback name order as the
                // title, without the final placeholder, so it can be null. Crop fills the whole
                // slot and trims whichever side overflows.
                AsyncImage(
                    model = avatar,
                    contentDescription = profile?.name ?: fallback?.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // Close button in the top-right corner of the photo.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(15.dp)
                    .size(35.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .border(1.dp, Color.White.copy(alpha = 0.2f), CircleShape)
                    .clickable(onClick = onClose),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is decorative; the 20dp glyph sits centred in the 35dp circle.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White,
                )
            }
        }

        // Name, status and bio; scrollable when the bio is long.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Resolution order: a loaded profile's name wins, then the fallback's, then a fixed
            // placeholder. For example, a null profile with fallback name "Mira" gives "Mira".
            val name = profile?.name ?: fallback?.name ?: "Анкета"
            // Age is appended only when known, so age 27 turns "Mira" into "Mira, 27".
            Text(
                text = if (age != null) "$name, $age" else name,
                color = ClayColors.MainText,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = DisplayFont,
            )
            // Both the label and its colour switch on isOnline; only the online label carries the
            // dot prefix.
            Text(
                text = if (isOnline) "● В сети" else "Не в сети",
                modifier = Modifier.padding(top = 6.dp),
                color = if (isOnline) ClayColors.Success else ClayColors.MutedText,
                fontSize = 12.sp,
                fontFamily = TextSans,
            )
            // Only the profile supplies a bio, never the fallback. A null profile, a null bio or a
            // blank bio such as "   " all fall through to the placeholder sentence.
            Text(
                text = profile?.bio?.takeIf { it.isNotBlank() }
                    ?: "Пользователь предпочёл остаться загадкой.",
                modifier = Modifier.padding(top = 14.dp),
                color = ClayColors.MainText,
                fontSize = 14.sp,
                fontFamily = TextSans,
                lineHeight = 21.sp,
            )
        }

    }
}
