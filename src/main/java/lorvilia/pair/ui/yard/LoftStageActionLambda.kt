/*
 * Packs many different no-argument UI callbacks into one class. It holds three untyped slots and
 * an integer kind, and `invoke` uses the kind to choose which casts and actions to run. The slots
 * are only checked when the callback is invoked. If the objects passed in do not match the casts
 * for the kind, a ClassCastException is thrown at that point. The secondary constructors only
 * reorder their arguments into the slots.
 */
package lorvilia.pair.ui.yard

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.ui.circle.IdeaOption
import lorvilia.pair.ui.circle.TalkDeck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LoftStageActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {

    /**
     * Stores the target in the first slot and the function in the second slot, which is the
     * reverse of the parameter order here.
     */
    constructor(function: Function1<*, *>, target: Any?, state: MutableState<*>, kind: Int) :
        this(target, function, state, kind)

    /**
     * Always produces kind 7, with the scope, the callback and the state in the slots that branch
     * reads.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, function: Function1<*, *>) :
        this(scope, function, state, 7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val pendingDrag = first as MutableLongState
                val onTap = second as (LoftWoman) -> Unit
                val woman = third as LoftWoman
                // Sets a deadline 600 ms after the current time before the tap callback is called.
                pendingDrag.longValue = System.currentTimeMillis() + 600L
                onTap(woman)
            }
            1 -> {
                val text = AnnotatedString(second as String)
                (first as ClipboardManager).setText(text)
                (third as MutableState<Boolean>).value = true
            }
            2 -> {
                val id = (first as TalkDeck).id
                (second as MutableState<String?>).value = id
                (third as MutableState<Int>).value = 0
            }
            3 -> {
                val state = first as MutableState<List<String>>
                val list = state.value.toMutableList()
                val index = third as MutableIntState
                // Pad with empty entries until the slot at the current index exists.
                while (list.size <= index.intValue) {
                    list.add("")
                }
                // For example, index 3 with a one-entry list pads the list to four entries and
                // then writes into slot 3. Assigning a new list, rather than editing the old one,
                // gives the state a new value.
                list[index.intValue] = second as String
                state.value = list
            }
            4 -> {
                val state = second as MutableState<List<String>>
                val count = ((third as MutableState<*>).value as Number).toInt()
                // Keeps the first `count` entries and appends the option key. For example, [a, b,
                // c] with a count of 2 becomes [a, b, key]. If the count is larger than the list,
                // the whole list is kept.
                state.value = state.value.take(count) + (first as IdeaOption).key
            }
            // Passes the three slots directly to `RoundTableView$load`.
            5 -> `RoundTableView$load`(first as CoroutineScope, second as MutableState<*>, third as String)
            6 -> {
                (second as (String) -> Unit)(first as String)
                (third as MutableState<Boolean>).value = true
            }
            7 -> {
                val state = third as MutableState<String?>
                // The state is set to "dislike" synchronously, before the coroutine starts. Once
                // it is non-null, later invocations do nothing, so the callback is launched at
                // most once per null state.
                if (state.value == null) {
                    state.value = "dislike"
                    val onResult = second as (String) -> Unit
                    (first as CoroutineScope).launch {
                        onResult("dislike")
                    }
                }
            }
            // Clears both flags first, then opens the picker for any image MIME type.
            8 -> {
                (second as MutableState<Boolean>).value = false
                (third as MutableState<Boolean>).value = false
                (first as ManagedActivityResultLauncher<String, *>).launch("image/*")
            }
            // Hands the item's id to the callback and then resets the third slot to null.
            9 -> {
                val id = (first as SilhouetteDto).id
                (second as (Int?) -> Unit)(id)
                (third as MutableState<Any?>).value = null
            }
            else -> {
                (third as MutableState<Boolean>).value = false
                (first as () -> Unit)()
                (second as () -> Unit)()
            }
        }
    }
}
