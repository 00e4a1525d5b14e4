/*
 * Turns each PairFlow state into one short text line and passes it to CrumbLog. Error text is cut
 * to 120 characters, and states holding lists log only their sizes.
 */
package lorvilia.pair.engine

import lorvilia.pair.crumb.CrumbLog

class PairFlowLogger {
    suspend fun log(state: PairFlow) {
        val message = when (state) {
            is PairFlow.Loading -> "loading"
            is PairFlow.SessionUnavailable -> "session-unavailable: ${state.message.take(120)}"
            is PairFlow.SignedOut -> "signed-out${state.error?.let { ": ${it.take(120)}" }.orEmpty()}"
            is PairFlow.Onboarding -> "onboarding"
            is PairFlow.Viewer -> "viewer (profiles=${state.profiles.size}, page=${state.page})"
            is PairFlow.Feed -> "feed (profiles=${state.profiles.size}, chats=${state.chats.size}, likes=${state.likes.size})"
        }
        CrumbLog.log(message)
    }
}
