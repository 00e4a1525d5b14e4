/*
 * Picks the screen for the current `YardTab` inside an animated content scope, so every tab change
 * animates from the old screen to the new one. The Box fills the available space and pads for the
 * navigation bar plus a fixed 92 dp at the bottom.
 */
package lorvilia.pair.ui.yard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Content of the yard's animated tab switch: one screen per [YardTab], above the bottom bar. */
internal val YardTabContent: @Composable AnimatedContentScope.(YardTab) -> Unit = { current ->
    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().padding(bottom = 92.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // This `when` covers all four `YardTab` values shown. Adding a tab constant means adding a
        // branch here to keep the statement exhaustive.
        when (current) {
            YardTab.YARD -> LoftStage()
            YardTab.DECK -> LoftDeck()
            YardTab.BOTHPAGE -> LoftMeter()
            YardTab.SELF_ -> LoftSelf()
        }
    }
}
