package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableIntState

/** Incrementa o contador da celebração do coração. */
internal class HeartCelebrationIncrement(
    private val heartCelebration: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        talkGifs
        // Each call adds exactly one; past Int.MAX_VALUE the count wraps negative.
        heartCelebration.intValue += 1
    }
}
