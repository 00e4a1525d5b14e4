/*
 * Sends a chat draft. It reads and trims the text state, clears the input, and closes the panel
 * and the menu. Then sendChatMessage runs in the scope with the trimmed text and the shared
 * states.
 */
package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlazaScaffoldLambda52(
    private val scope: CoroutineScope,
    private val text: MutableState<Any?>,
    private val showPanel: MutableState<Any?>,
    private val showMenu: MutableState<Any?>,
    private val limit: Int,
    private val enabled: Boolean,
    private val busy: MutableState<Any?>,
    private val sent: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val selected: MutableState<Any?>,
    private val page: Int,
    private val typing: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        // The cast assumes text holds a String; a null or any other type throws here.
        val value = (text.value as String).trim()
        // Whitespace-only input such as "  " trims to empty, so nothing is sent and every state
        // stays as it was.
        if (value.isEmpty()) return
        text.value = ""
        showPanel.value = false
        showMenu.value = false
        scope.launch { sendChatMessage(value, limit, enabled, busy, sent, error, selected, page, text, typing) }
    }
}
