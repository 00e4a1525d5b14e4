/*
 * Marks a survey as dismissed: it stores true under key in the preferences, then hides it by
 * setting state to false.
 */
package lorvilia.pair.ui.plaza

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

class SurveyDismissAction(
    private val prefs: SharedPreferences,
    private val key: String,
    private val state: MutableState<Boolean>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            else -> { prefs.edit().putBoolean(key, true).apply(); state.value = false }
        }
    }
}
