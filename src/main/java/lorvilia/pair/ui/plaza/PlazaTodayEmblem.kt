/*
 * Passes the feed's user name, avatar and plan, plus both mode flags, to EmblemWelcome, and turns
 * its two callbacks into onTab calls with 9 and 10.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import lorvilia.pair.engine.PairFlow

@Composable
internal fun LazyItemScope.PlazaTodayEmblem(
    feed: PairFlow.Feed,
    payMode: Boolean,
    isRealWoman: Boolean,
    onTab: (Int) -> Unit,
) {
    EmblemWelcome(
        feed.user.name,
        feed.user.avatar,
        feed.dashboard.plan,
        payMode,
        isRealWoman,
        { onTab(9) },
        { onTab(10) },
    )
}
