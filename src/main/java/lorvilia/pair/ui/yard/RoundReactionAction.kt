/*
 * Three tap handlers that share a reaction state. Kind 0 clears a round's counters, reaction, flag
 * and list. Kinds 1 and 2 record a like or a dislike only once, then launch the matching suspend
 * callback. The generic constructor takes its kind from the caller, and each branch casts the
 * slots differently. The typed constructor always builds kind 2.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 resets the round, kind 1 handles a like, kind 2 a dislike.
@Suppress("UNCHECKED_CAST")
class RoundReactionAction : () -> Unit {
    val kind: Int
    val reaction: MutableState<*>
    val target: Any?
    val extra: Any?
    val action: Any?
    val argument: Any?

    constructor(reaction: MutableState<String?>, scope: CoroutineScope, dismissed: MutableState<Boolean>, onDislike: suspend (SilhouetteDto) -> Unit, silhouette: SilhouetteDto) {
        kind = 2
        this.reaction = reaction
        target = scope
        extra = dismissed
        action = onDislike
        argument = silhouette
    }

    constructor(target: Any?, action: Any?, argument: Any?, reaction: MutableState<*>, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.action = action
        this.argument = argument
        this.reaction = reaction
        this.extra = extra
    }

    override fun invoke() {
        when (kind) {
            // Kind 0 expects action and argument to be int states, extra a Boolean state, and
            // target a snapshot list. All of them are zeroed, nulled or emptied so the new round
            // starts blank.
            0 -> {
                (action as MutableIntState).intValue = 0
                (argument as MutableIntState).intValue = 0
                (reaction as MutableState<Any?>).value = null
                (extra as MutableState<Boolean>).value = false
                (target as SnapshotStateList<*>).clear()
            }
            1 -> {
                val state = reaction as MutableState<String?>
                // A reaction already given ignores repeated taps.
                if (state.value == null) {
                    (target as HapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
                    // The reaction is stored before any callback runs, so a second tap finds it
                    // non-null and does nothing.
                    state.value = "like"
                    (action as () -> Unit)()
                    // The action callback runs synchronously first. onLike is launched in
                    // argument's scope, so invoke returns without waiting for it.
                    val onLike = extra as suspend () -> Unit
                    (argument as CoroutineScope).launch { onLike() }
                }
            }
            else -> {
                val state = reaction as MutableState<String?>
                // A dislike skips haptics. It sets dismissed to true and launches onDislike with
                // the silhouette captured at construction.
                if (state.value == null) {
                    state.value = "dislike"
                    (extra as MutableState<Boolean>).value = true
                    val onDislike = action as suspend (SilhouetteDto) -> Unit
                    val silhouette = argument as SilhouetteDto
                    (target as CoroutineScope).launch { onDislike(silhouette) }
                }
            }
        }
    }
}
