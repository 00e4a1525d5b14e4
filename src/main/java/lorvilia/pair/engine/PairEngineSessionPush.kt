package lorvilia.pair.engine

import androidx.compose.runtime.MutableState
import lorvilia.pair.post.AppMode

class PairEngineSessionPush(
    private val onConfigurePush: (Boolean, PairProfile?, String?) -> Unit,
    private val state: MutableState<PairFlow>,
) {
    operator fun invoke() {
        // Only Feed passes real values, flagging PAY mode. Viewer and SignedOut send false with
        // nulls. SessionUnavailable makes no call.
        when (val current = state.value) {
            is PairFlow.Feed -> onConfigurePush(
                current.appMode == AppMode.PAY,
                current.profile,
                current.user,
            )
            is PairFlow.Viewer -> onConfigurePush(false, null, null)
            is PairFlow.SignedOut -> onConfigurePush(false, null, null)
            is PairFlow.SessionUnavailable -> Unit
        }
    }
}
