package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState

import lorvilia.pair.engine.PairFlow

/** Pedido de re-engajamento no feed: mostra a tela de retorno. */
internal fun showComebackOnReengage(feed: PairFlow.Feed, showComeback: MutableState<Boolean>) {
    // Any positive request count shows the screen; zero or less changes nothing.
    if (feed.reengageRequest > 0) {
        showComeback.value = true
    }
}
