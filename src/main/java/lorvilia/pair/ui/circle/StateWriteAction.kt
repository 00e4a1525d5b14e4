/*
 * Click handler that writes into one shared state holder a value fixed by classId: false, true,
 * the string "list", null, a legal document, the dashboard tab, or the negation of the current
 * value. The state is typed Any?, so whoever reads it must expect the type its id writes; unlisted
 * ids write false.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState
import lorvilia.pair.ui.entry.LegalDocument
import lorvilia.pair.ui.entry.legalEmailRegex
import lorvilia.pair.ui.plaza.PairTab

class StateWriteAction(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0, 1, 2 -> state.value = false
            3 -> {
                val topics = topFiveTopics
                state.value = true
            }
            4 -> {
                val topics = topFiveTopics
                state.value = true
            }
            5, 6 -> state.value = false
            7, 8, 9 -> state.value = true
            10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 -> state.value = "list"
            // Ids 22 and 26 flip the current value and require it to be a Boolean; anything else,
            // null included, makes the cast throw.
            22 -> state.value = !(state.value as Boolean)
            23 -> state.value = null
            24 -> {
                val document = LegalDocument.PRIVACY
                val emailRegex = legalEmailRegex
                state.value = document
            }
            25 -> {
                val document = LegalDocument.TERMS
                val emailRegex = legalEmailRegex
                state.value = document
            }
            26 -> state.value = !(state.value as Boolean)
            27 -> state.value = null
            28 -> state.value = PairTab.DASHBOARD
            else -> state.value = false
        }
    }
}
