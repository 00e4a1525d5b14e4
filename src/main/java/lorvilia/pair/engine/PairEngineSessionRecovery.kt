/*
 * Once per call, and only with the network available, retries work that failed offline. It
 * restores the session when it is unavailable with that exact message, or loads neighbors page 1
 * when the viewer has no profiles.
 */
package lorvilia.pair.engine

import androidx.compose.runtime.MutableState

class PairEngineSessionRecovery(
    private val vm: PairModel,
    private val state: MutableState<PairFlow>,
    private val networkAvailable: MutableState<Boolean>,
) {
    operator fun invoke() {
        // Both checks test this one snapshot against different flow types, so at most one action
        // runs per call.
        val current = state.value
        if (networkAvailable.value &&
            current is PairFlow.SessionUnavailable &&
            current.message == "\u041d\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c"
        ) {
            vm.restoreSession()
        }
        if (networkAvailable.value && current is PairFlow.Viewer && current.profiles.isEmpty()) {
            vm.loadNeighborsPage(1)
        }
    }
}
