/*
 * Maps one message to an animated bubble, outgoing when its sender is the current user, with an
 * optional HH:mm label.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.Composable
import lorvilia.pair.post.SlipDto
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@Composable
internal fun ChatMessageItemContent(
    msg: SlipDto,
    userId: Int
) {
    val outgoing = msg.senderId == userId
    AnimatedChatMessage(
        id = msg.id,
        content = msg.content,
        isOutgoing = outgoing,
        timeLabel = msg.sentAt?.takeIf { it.isNotBlank() }?.let { ts ->
            runCatching {
                // Only the first 19 trimmed characters are parsed; an unparsable stamp gives no
                // label instead of throwing.
                LocalDateTime.parse(ts.trim().take(19), serverStampFormat)
            }.getOrNull()?.format(DateTimeFormatter.ofPattern("HH:mm"))
        }
    )
}
