/*
 * Shows one GIF thumbnail in the picker and turns a tap into a send. The tapped path is wrapped as
 * an image line and passed to sendContent on the caller's scope, using the same state holders as a
 * text send.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import lorvilia.pair.post.WirePaths
import lorvilia.pair.post.LatchDto
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//表情栏里的每个GIF，点击后收起表情栏并以[IMG,路径]消息发送
@Composable
internal fun ChatGifItemContent(
    path: String,
    showGifs: MutableState<Boolean>,
    scope: CoroutineScope,
    isSending: MutableState<Boolean>,
    error: MutableState<String?>,
    pendingContent: MutableState<String?>,
    response: MutableState<ChatResponse?>,
    partnerId: Int,
    payMode: Boolean,
    userId: Int,
    message: MutableState<String>,
    paywall: MutableState<LatchDto?>
) {
    // The thumbnail loads from the address WirePaths.media resolves, while the sent line keeps the
    // raw path unchanged.
    val model = WirePaths.media(path)
    AsyncImage(
        model = model, contentDescription = "GIF",
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .width(104.dp)
            .fillMaxHeight()
            .clip(RoundedCornerShape(8.dp))
            .clickable(enabled = !isSending.value) {
                // Taps are disabled while isSending is true. The panel is hidden before the send
                // is launched, so it closes at once instead of waiting on sendContent.
                showGifs.value = false
                val line = "[IMG,$path]"
                // launch returns immediately; the send runs in the caller's scope and stops if
                // that scope is cancelled.
                scope.launch {
                    sendContent(partnerId, payMode, isSending, error, pendingContent, response, userId, message, paywall, line)
                }
            }
    )
}
