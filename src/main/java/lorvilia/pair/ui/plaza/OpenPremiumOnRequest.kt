package lorvilia.pair.ui.plaza

import lorvilia.pair.engine.PairFlow

/** Pedido de Premium no feed: abre o Premium. */
internal fun openPremiumOnRequest(feed: PairFlow.Feed, openPremium: () -> Unit) {
    // Any positive request count opens Premium; zero or less does nothing.
    if (feed.premiumRequest > 0) openPremium()
}
