package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlazaScaffoldLambda38(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Boolean>,
    private val function: (Any?, Any?) -> Unit,
    private val context: Context,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // A null uri returns before any state change or launch.
        if (uri == null) return
        // These flags are reset at once, before settingsPhotoPicker runs inside the coroutine.
        state.value = true; state1.value = null; state2.value = false
        scope.launch { settingsPhotoPicker(function, context, uri, state, state1, state2) }
    }
}
