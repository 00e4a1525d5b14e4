/*
 * Sets the shared entered state to true each time run is called.
 */
package lorvilia.pair.ui.entry

import androidx.compose.runtime.MutableState

class EntryScreenEnteredSetter(private val entered: MutableState<Boolean>) {
    suspend fun run() {
        entered.value = true
    }
}
