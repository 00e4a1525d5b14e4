/*
 * Reads the image behind a content Uri, downscales it and re-encodes it as a JPEG multipart part
 * named "photo", then sends that part to the caller's onUploadPhoto. Reading, size checks,
 * decoding and compression run on the IO dispatcher. The rest of the outcome goes into the
 * caller's state holders. A null result from onUploadPhoto counts as success, and any string it
 * returns becomes the status text. Both the read-failure and upload paths clear photoUploading.
 */
package lorvilia.pair.ui.ladder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun uploadLadderPhoto(
    onUploadPhoto: suspend (MultipartBody.Part) -> String?,
    context: Context,
    uri: Uri,
    photoPreview: MutableState<Bitmap?>,
    photoUploading: MutableState<Boolean>,
    error: MutableState<String?>,
    photoUploaded: MutableState<Boolean>,
    photoStatus: MutableState<String?>,
    photoStatusOk: MutableState<Boolean>,
) {
    val part = withContext(Dispatchers.IO) {
        val raw = runCatching {
            // Open or read failures, and a null stream, turn into a null part rather than an
            // exception.
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        }.getOrNull() ?: return@withContext null

        // Files over 10 MiB are rejected
        if (raw.size > 10485760) {
            return@withContext null
        }

        val decoded = BitmapFactory.decodeByteArray(raw, 0, raw.size) ?: return@withContext null
        // Downscale so the longer side is at most 800 px
        val maxDim = 800
        // For example, 4000x3000 gives 800/4000 = 0.2 and becomes 800x600. For 640x480, 800/640 is
        // above 1, so the scale is clamped to 1 and the bitmap is kept as is.
        val scale = minOf(1f, maxDim / maxOf(decoded.width, decoded.height).toFloat())
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                decoded,
                (decoded.width * scale).toInt(),
                (decoded.height * scale).toInt(),
                true,
            )
        } else {
            decoded
        }
        // The scaled bitmap is shown as the preview even if the upload fails later.
        photoPreview.value = scaled

        val out = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out)
        // The original is recycled only when a separate scaled copy exists, because the preview
        // still holds the scaled bitmap.
        if (scaled !== decoded) decoded.recycle()

        MultipartBody.Part.createFormData(
            "photo",
            "photo.jpg",
            out.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull()),
        )
    }

    // A failed read, an oversize file and an undecodable image all end here with the same error
    // text. photoUploaded is left untouched.
    if (part == null) {
        photoUploading.value = false
        error.value = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0444\u043e\u0442\u043e"
        return
    }

    val err = onUploadPhoto(part)
    photoUploading.value = false
    if (err == null) {
        photoUploaded.value = true
        photoStatus.value = "\u0424\u043e\u0442\u043e \u043f\u0440\u043e\u0448\u043b\u043e \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0443"
        photoStatusOk.value = true
    } else {
        // On failure photoUploaded keeps its previous value, so an earlier success stays recorded.
        photoStatus.value = err
        photoStatusOk.value = false
    }
}
