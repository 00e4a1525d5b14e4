/*
 * Runs the photo upload away from the caller's thread, then turns the nullable result into three
 * Compose states for the UI.
 */
package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

internal suspend fun handlePickedPhoto(
    context: Context,
    uri: Uri,
    onUploadPhoto: suspend (MultipartBody.Part) -> String?,
    photoUploading: MutableState<Boolean>,
    photoStatus: MutableState<String?>,
    photoStatusOk: MutableState<Boolean>,
) {
    // Reading, compressing and uploading happen on Dispatchers.IO. The state writes below run only
    // after withContext resumes on the caller's dispatcher.
    val error = withContext(Dispatchers.IO) {
        uploadPhoto(context, uri, onUploadPhoto)
    }
    photoUploading.value = false
    // A null result means success. Any non-null string is shown as the error text.
    if (error != null) {
        photoStatus.value = error
        photoStatusOk.value = false
    } else {
        photoStatus.value = "Фото обновлено"
        photoStatusOk.value = true
    }
}
