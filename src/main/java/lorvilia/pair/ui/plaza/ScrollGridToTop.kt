package lorvilia.pair.ui.plaza

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Volta a grade para o primeiro item. */
internal suspend fun scrollGridToTop(gridState: LazyGridState) {
    // This jumps to the first item without any scroll animation.
    gridState.scrollToItem(0)
}
