/*
 * Builds one search-grid cell. It takes the profile at the given index, wraps its click,
 * heart-celebration and swipe callbacks as remembered objects, and passes them to
 * AnimatedSearchCard. Each swipe action reaches the shared onSwipe together with this card's
 * profile.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.ui.circle.MuseListTileClick

/** Célula da grade de busca: monta o cartão animado do perfil no índice dado. */
internal class SearchCardItem(
    private val items: List<SilhouetteDto>,
    private val onSwipe: (String, SilhouetteDto) -> Unit,
    private val selected: MutableState<SilhouetteDto?>,
    private val heartCelebration: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be within items, or this throws.
        val profile = items[index]
        val onClick = remember<() -> Unit>(profile) { MuseListTileClick(4, profile, selected) }
        // With no keys, this keeps the first counter it saw.
        val onHeartCelebration = remember<() -> Unit> { HeartCelebrationIncrement(heartCelebration) }
        // A new handler is made when onSwipe or profile changes.
        val swipeAction = remember<(String) -> Unit>(onSwipe, profile) { SwipeActionHandler(onSwipe, profile) }

        AnimatedSearchCard(
            profile = profile,
            onClick = onClick,
            onHeartCelebration = onHeartCelebration,
            onSwipe = swipeAction,
        )
    }
}
