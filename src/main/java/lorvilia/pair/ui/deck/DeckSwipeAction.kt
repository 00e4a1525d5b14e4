/*
 * Binds one profile and the swipe state to a click. Types 0, 1 and 2 send dislike, skip and like
 * to deckScreenSwipe, and every other type sends love.
 */
package lorvilia.pair.ui.deck

import androidx.compose.runtime.MutableState
import lorvilia.pair.post.SilhouetteDto

class DeckSwipeAction(
    private val dto: SilhouetteDto,
    private val state: MutableState<String?>,
    private val type: Int,
) : () -> Unit {
    override fun invoke(): Unit = when (type) {
        0 -> deckScreenSwipe(dto, state, "dislike")
        1 -> deckScreenSwipe(dto, state, "skip")
        2 -> deckScreenSwipe(dto, state, "like")
        else -> deckScreenSwipe(dto, state, "love")
    }
}
