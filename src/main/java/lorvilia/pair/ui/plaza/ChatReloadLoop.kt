/*
 * Keeps the pair's chat and error states refreshed in an endless loop that ends only when its
 * coroutine is cancelled or a call throws.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun chatReloadLoop(
    currentPairId: Int,
    chatState: MutableState<ChatResponse?>,
    chatErrorState: MutableState<String?>,
) {
    // The first reload runs immediately, before any wait.
    while (true) {
        // Obnoví chat a pak čeká 12 s.
        chatScreenReload(currentPairId, chatState, chatErrorState)
        delay(12000L)
    }
}
