/*
 * Lays out a fixed-height, horizontally scrolling strip of GIF thumbnails, one cell per entry of
 * talkGifs, inside an animated-visibility scope. It holds no state of its own. Every state holder,
 * the coroutine scope, the ids and payMode pass straight through to each ChatGifItemContent. A tap
 * in any cell therefore updates the same sending, error, pending, response, message and paywall
 * holders that the caller supplied.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import lorvilia.pair.ui.clay.ClayColors
import lorvilia.pair.post.LatchDto
import kotlinx.coroutines.CoroutineScope

/** GIF picker row shown while the GIF panel is visible. */
@Composable
internal fun AnimatedVisibilityScope.ChatScreenAnimatedContent(
    partnerId: Int,
    userId: Int,
    isSending: MutableState<Boolean>,
    showGifs: MutableState<Boolean>,
    error: MutableState<String?>,
    pendingContent: MutableState<String?>,
    response: MutableState<ChatResponse?>,
    message: MutableState<String>,
    paywall: MutableState<LatchDto?>,
    scope: CoroutineScope,
    payMode: Boolean
) {
    // The row is 116dp tall with 10dp padding on every side, which leaves 96dp for each
    // thumbnail's fillMaxHeight. Cells are 104dp wide with 8dp gaps, on a nearly opaque white
    // background.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(116.dp)
            .background(Color(0xFAFFFFFF), RectangleShape)
            .border(1.dp, ClayColors.Border, RectangleShape),
        contentPadding = PaddingValues(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            items(talkGifs) { gifPath ->
                ChatGifItemContent(
                    path = gifPath,
                    showGifs = showGifs,
                    scope = scope,
                    isSending = isSending,
                    error = error,
                    pendingContent = pendingContent,
                    response = response,
                    partnerId = partnerId,
                    payMode = payMode,
                    userId = userId,
                    message = message,
                    paywall = paywall
                )
            }
        }
    )
}
