/*
 * Selects the card at index and clears the note, so each newly picked card starts with an empty
 * signature.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState

class PostcardPickAction(
    private val index: Int,
    private val selectedIndex: MutableState<Int>,
    private val note: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        selectedIndex.value = index
        note.value = ""
    }
}
