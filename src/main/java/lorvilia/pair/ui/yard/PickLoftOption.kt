/*
 * Marks the tapped option as chosen, then either scores a good pick or logs a miss in trail under
 * the current rounds value.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class PickLoftOption(
    val index: Int, val option: LoftOption, val trail: SnapshotStateList<Pair<Int, String>>, val beat: LoftBeat,
    val chosenIndex: MutableState<Int?>, val score: MutableIntState, val rounds: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        chosenIndex.value = index
        // On a miss, first throws NoSuchElementException unless beat has at least one good option.
        if (option.good) score.intValue++
        else trail.add(rounds.intValue to beat.options.first { it.good }.text)   // a miss records the right answer for this round
    }
}
