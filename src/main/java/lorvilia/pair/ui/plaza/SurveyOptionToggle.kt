/*
 * Toggles one option in a shared selection list: it removes item if present, otherwise appends it.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.snapshots.SnapshotStateList

class SurveyOptionToggle(
    private val list: SnapshotStateList<String>,
    private val item: String,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            else -> if (list.contains(item)) list.remove(item) else list.add(item)
        }
    }
}
