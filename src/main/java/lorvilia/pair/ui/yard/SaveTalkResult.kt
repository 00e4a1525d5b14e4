/*
 * Saves the outcome of one talk with a woman. It reads all stored records, replaces hers with a
 * new one, and writes the whole list back to preferences as JSON. The new record increments the
 * attempt count and keeps the higher of the old best and the new score. It also stores the latest
 * score, the ok flag and the current time.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class SaveTalkResult(
    private val woman: LoftWoman,
    private val counter: MutableIntState,
    private val pending: MutableState<LoftWoman?>,
) : (Int, Boolean) -> Unit {
    override fun invoke(score: Int, ok: Boolean) {
        val list = YardVault.talks().toMutableList()
        val old = list.firstOrNull { rec -> rec.womanId == woman.id }
        list.removeAll { rec -> rec.womanId == woman.id }
        val attempts = (old?.attempts ?: 0) + 1
        val rec = LoftTalkRecord(
            woman.id,
            attempts,
            maxOf(old?.best ?: 0, score),
            score,
            ok,
            System.currentTimeMillis(),
        )
        list += rec
        // If preferences are null, nothing is saved, but the counter still increments and the
        // pending value is still cleared.
        YardVault.prefs?.edit()?.putString("loft_talks_v1", YardVault.gson.toJson(list))?.apply()
        counter.intValue += 1
        pending.value = null
    }
}
