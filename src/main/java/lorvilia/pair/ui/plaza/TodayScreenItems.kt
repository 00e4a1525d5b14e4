/*
 * Builds the content lambdas for items of the today screen's lazy list, so the caller can pass
 * each one to an item slot. Each factory captures its argument and returns a composable with a
 * `LazyItemScope` receiver. Factories share no state and may be called in any order.
 * `duoIdeasItem` remembers its open callback keyed on `onTab`, so `DuoIdeas` keeps the same lambda
 * across recompositions until `onTab` changes, and opening always targets `PairTab.CLUB`. The
 * other two items either draw a palette-coloured placeholder or hand the route's activities to
 * `ActivityPanel`.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import lorvilia.pair.post.RouteResponse
import lorvilia.pair.ui.circle.IdeaPalette
import lorvilia.pair.ui.clay.TextSans

/** List item of the today screen: the duo ideas block, opening its tab through [onTab]. */
internal fun duoIdeasItem(onTab: (PairTab) -> Unit): @Composable LazyItemScope.() -> Unit = {
    val onOpen = remember(onTab) { { onTab(PairTab.CLUB) } }
    DuoIdeas(onOpen)
}

/** List item shown while nobody has answered yet. */
internal fun noAnswersItem(palette: IdeaPalette): @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(palette.surfaceAlt)
            .padding(vertical = 26.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The message is a fixed string whose `\n` splits it into two lines. `TextAlign.Center`
        // centres each line, while the Box's `contentAlignment` centres the whole text block. The
        // muted text colour is drawn on the palette's `surfaceAlt` background.
        Text(
            "Пока никто не ответил.\nВаш ответ будет первым!",
            color = palette.textMuted,
            fontSize = 13.sp,
            fontFamily = TextSans,
            textAlign = TextAlign.Center,
        )
    }
}

/** List item with the activity panel of the route. */
internal fun activityItem(route: RouteResponse): @Composable LazyItemScope.() -> Unit = {
    ActivityPanel(route.activities)
}
