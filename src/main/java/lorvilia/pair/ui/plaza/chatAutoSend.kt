/*
 * Sends the auto-send text through sendContent only when it is not blank. onAutoSendConsumed is
 * called after that send returns.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import lorvilia.pair.post.LatchDto

internal suspend fun CoroutineScope.chatAutoSend(
    autoSendText: String,
    onAutoSendConsumed: () -> Unit,
    partnerId: Int,
    payMode: Boolean,
    isSending: MutableState<Boolean>,
    error: MutableState<String?>,
    pendingContent: MutableState<String?>,
    response: MutableState<ChatResponse?>,
    userId: Int,
    message: MutableState<String>,
    paywall: MutableState<LatchDto?>,
) {
    // Empty or whitespace-only text skips both the send and the consumed callback, leaving every
    // state untouched.
    autoSendText.takeIf { it.isNotBlank() }?.let { content ->
        sendContent(partnerId, payMode, isSending, error, pendingContent, response, userId, message, paywall, content)
        onAutoSendConsumed()
    }
}
