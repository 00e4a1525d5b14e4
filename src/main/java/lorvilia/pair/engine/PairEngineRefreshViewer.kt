/*
 * Runs only if the flow is in Viewer at start, then calls refreshSubscription every 60 seconds
 * until its coroutine is cancelled; later state changes are not rechecked.
 */
package lorvilia.pair.engine

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PairEngineRefreshViewer(
    private val vm: PairModel,
    private val state: MutableState<PairFlow>,
) {
    suspend operator fun invoke() {
        if (state.value !is PairFlow.Viewer) return
        while (true) {
            delay(60000L)
            vm.refreshSubscription()
        }
    }
}
