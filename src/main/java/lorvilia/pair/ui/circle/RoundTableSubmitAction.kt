/*
 * Validates and sends the round-table answer when invoked as a click handler, using the shared
 * loading flag to block double submits before handing the work to roundTableSubmit in a coroutine.
 */
package lorvilia.pair.ui.circle

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RoundTableSubmitAction(
    private val loading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val answer: MutableState<String>,
    private val error: MutableState<String?>,
    private val results: MutableState<IceResults?>,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        if (loading.value) return
        val text = answer.value.trim()
        // Length is measured after trimming, so "  a " fails.
        if (text.length < 2) {
            error.value = "Напишите пару слов"
            return
        }
        error.value = null
        loading.value = true
        scope.launch { roundTableSubmit(text, loading, answer, scope, results, key, error) }
    }
}
