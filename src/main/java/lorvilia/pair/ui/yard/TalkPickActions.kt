package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import lorvilia.pair.ui.plaza.PairTab

/** Remembers the picked option and counts it when it is a good one. */
internal fun pickTalkOption(
    i: Int,
    choice: TalkOption,
    picked: MutableState<Int?>,
    score: MutableIntState
): () -> Unit {
    return {
        // A wrong pick only replaces picked. Each call with a good option adds one to the score.
        picked.value = i
        if (choice.good) {
            score.intValue += 1
        }
    }
}

/** Selects an entry and switches to the messages tab. */
internal fun <T> openMessages(
    index: Int,
    selected: MutableState<Int?>,
    tab: MutableState<PairTab>,
    dismissed: MutableState<T?>
): () -> Unit {
    return {
        selected.value = index
        tab.value = PairTab.MESSAGES
        // Dismissed is cleared in the same call that switches the tab.
        dismissed.value = null
    }
}
