/*
 * One action class with two behaviors, chosen by the constructor used. The survey constructor sets
 * classId 0 and submits. The reaction constructor sets classId 1 and sends a like. Both put their
 * inputs into the same untyped slots arg1 to arg3, state, state1 and state2, and invoke casts them
 * back case by case.
 */
package lorvilia.pair.ui.plaza

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class SurveySubmitOrLikeAction private constructor(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val state2: Any?,
) : () -> Unit {
    /**
     * Slots here: arg1 holds the list, arg2 prefs, arg3 the key, state submitting, state1
     * submitted and state2 visible.
     */
    constructor(scope: CoroutineScope, listData: SnapshotStateList<String>, prefs: SharedPreferences, selectedSurveyKey: String, submitting: MutableState<Any?>, submitted: MutableState<Any?>, visible: MutableState<Any?>) : this(
        0,
        scope,
        listData,
        prefs,
        selectedSurveyKey,
        submitting,
        submitted,
        visible,
    )

    /**
     * Slots here: arg1 holds the haptic, arg2 onComplete, arg3 onReact, state selectedReaction,
     * state1 completedState and state2 the dto. This order differs from the parameter list.
     */
    constructor(haptic: HapticFeedback, onComplete: () -> Unit, selectedReaction: MutableState<Any?>, scope: CoroutineScope, onReact: (String, SilhouetteDto) -> Unit, dto: SilhouetteDto, completedState: MutableState<Any?>) : this(
        1,
        scope,
        haptic,
        onComplete,
        onReact,
        selectedReaction,
        completedState,
        dto,
    )

    override fun invoke() {
        when (classId) {
            0 -> {
        val prefs = arg2 as SharedPreferences
        val selectedSurveyKey = arg3 as String
        val visible = state2 as MutableState<Any?>
        // Submits the survey answers and remembers that this survey was answered
        scope.launch {
            // These four steps run inside the coroutine, in this order: submitting is set, the key
            // is stored, submitted is set, and the survey is hidden.
            state.value = true
            prefs.edit().putBoolean(selectedSurveyKey, true).apply()
            state1.value = true
            visible.value = false
        }
            }
            else -> if (state.value == null) {
        (arg1 as HapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
        // Setting the reaction right away means a second tap finds it non-null and does nothing.
        state.value = "like"
        (arg2 as () -> Unit)()
        val onReact = arg3 as (String, SilhouetteDto) -> Unit
        val dto = state2 as SilhouetteDto
        // onReact runs in the scope; completedState becomes "like" only after onReact returns.
        scope.launch {
            onReact("like", dto)
            state1.value = "like"
        }
    }
        }
    }
}
