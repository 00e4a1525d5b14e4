/*
 * Handles a picked Uri. A null Uri returns with no state change. Otherwise the three upload states
 * are cleared, and handlePickedPhoto runs in the given scope with the upload callback.
 */
package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class PickedPortraitUploadAction(
    private val scope: CoroutineScope,
    private val uploading: MutableState<Boolean>,
    private val photoStatus: MutableState<String?>,
    private val photoOk: MutableState<Boolean>,
    private val onUploadPhoto: suspend (MultipartBody.Part) -> String?,
    private val context: Context,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri == null) return
        // These flags are reset at once, before handlePickedPhoto runs inside the coroutine.
        uploading.value = true; photoStatus.value = null; photoOk.value = false
        // launch returns at once, so invoke does not wait for the upload; handlePickedPhoto gets
        // the same three state holders that were just reset.
        scope.launch { handlePickedPhoto(context, uri, onUploadPhoto, uploading, photoStatus, photoOk) }
    }
}
