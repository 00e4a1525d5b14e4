/*
 * Works only if the flow is in Feed when started. It may bump the feed's reengage counter once,
 * then refreshes the subscription every minute until its coroutine is cancelled.
 */
package lorvilia.pair.engine

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PairEngineReengage(
    private val onConsumeReengage: () -> Boolean,
    private val vm: PairModel,
    private val state: MutableState<PairFlow>,
) {
    suspend operator fun invoke() {
        if (state.value !is PairFlow.Feed) return
        // The bump uses copy, so observers see a new Feed value, and it is skipped if the model's
        // state has left Feed.
        if (onConsumeReengage()) {
            (vm.mutableState.value as? PairFlow.Feed)?.let { feed ->
                vm.mutableState.value =
                    feed.copy(reengageRequest = feed.reengageRequest + 1)
            }
        }
        while (true) {
            delay(60000L)
            vm.refreshSubscription()
        }
    }
}
