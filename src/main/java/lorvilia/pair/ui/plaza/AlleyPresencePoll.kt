package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

import lorvilia.pair.post.PostClient

import kotlinx.coroutines.delay

// Každé 2 s se ptá, jestli partner píše a jestli je online.
internal suspend fun alleyPresencePoll(
    currentPairId: Int,
    partnerTypingState: MutableState<Boolean>,
    partnerOnlineState: MutableState<Boolean>,
) {
    while (true) {
        val snapshot = try {
            // The t timestamp makes every request URL distinct; last_msg_id is always 0.
            PostClient.api.alleyState(
                "https://plaza-server.example/yard/alley_state.php?chat_id=$currentPairId&last_msg_id=0&t=${System.currentTimeMillis()}"
            ).body()
        } catch (_: Throwable) {
            null
        }
        // Při chybě nebo prázdné odpovědi se oba stavy vynulují.
        partnerTypingState.value = snapshot?.isTyping == true
        partnerOnlineState.value = snapshot?.partnerOnline == true
        // Stops only on cancellation; a cancellation caught above still ends here, because delay
        // rethrows it.
        delay(2000L)
    }
}
