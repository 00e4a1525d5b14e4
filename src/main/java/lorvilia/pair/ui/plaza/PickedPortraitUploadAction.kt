package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class PickedPortraitUploadAction(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val state1: MutableState<String?>,
    private val state2: MutableState<Boolean>,
    private val function: suspend (MultipartBody.Part) -> String?,
    private val context: Context,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // A null uri returns before any state change or launch.
        if (uri == null) return
        // These flags are reset at once, before handlePickedPhoto runs inside the coroutine.
        state.value = true; state1.value = null; state2.value = false
        scope.launch { handlePickedPhoto(context, uri, function, state, state1, state2) }
    }
}
