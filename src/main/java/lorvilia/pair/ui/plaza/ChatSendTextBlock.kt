/*
 * Wraps one text send as a suspend function value taking a CoroutineScope, so it can be handed to
 * code expecting such a lambda.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import lorvilia.pair.post.LatchDto

internal class ChatSendTextBlock(
    private val partnerId: Int,
    private val payMode: Boolean,
    private val isSending: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val pendingContent: MutableState<String?>,
    private val response: MutableState<ChatResponse?>,
    private val userId: Int,
    private val message: MutableState<String>,
    private val paywall: MutableState<LatchDto?>,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Forwards the captured state and text to sendContent, the same call a GIF tap makes with its
     * image line.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sendContent(partnerId, payMode, isSending, error, pendingContent, response, userId, message, paywall, text)
    }
}
