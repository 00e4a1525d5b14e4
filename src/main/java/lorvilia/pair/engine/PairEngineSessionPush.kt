package lorvilia.pair.engine

import androidx.compose.runtime.MutableState
import lorvilia.pair.post.AppMode
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.DwellerDto

class PairEngineSessionPush(
    private val onConfigurePush: (Boolean, BandRecord?, DwellerDto?) -> Unit,
    private val state: MutableState<PairFlow>,
) {
    operator fun invoke() {
        // Only Feed passes real values, flagging PAY mode. Viewer and SignedOut send false with
        // nulls. SessionUnavailable, Loading and
        // Onboarding make no call.
        when (val current = state.value) {
            is PairFlow.Feed -> onConfigurePush(
                current.appMode == AppMode.PAY,
                current.profile,
                current.user,
            )
            is PairFlow.Viewer -> onConfigurePush(false, null, null)
            is PairFlow.SignedOut -> onConfigurePush(false, null, null)
            is PairFlow.SessionUnavailable, PairFlow.Loading, is PairFlow.Onboarding -> Unit
        }
    }
}
