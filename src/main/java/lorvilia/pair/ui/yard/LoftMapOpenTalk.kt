/*
 * Consumes an open request by clearing it first and looking the id up in LoftCast, and on a match
 * sets a 600 ms cooldown before calling onOpenTalk.
 */
package lorvilia.pair.ui.yard

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

internal fun loftMapOpenTalk(openRequest: MutableState<Int?>, cooldown: MutableLongState, onOpenTalk: (LoftWoman) -> Unit) {
    val id = openRequest.value ?: return
    openRequest.value = null

    for (elem in LoftCast) {
        if (elem.id == id) {
            val w = elem
            cooldown.longValue = System.currentTimeMillis() + 600L
            onOpenTalk.invoke(w)
            break
        }
    }
}
