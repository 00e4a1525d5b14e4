/*
 * Turns a content Uri into a JPEG multipart part and passes it to the caller's upload function. It
 * returns a local error message on failure, otherwise whatever onUploadPhoto returns.
 */
package lorvilia.pair.ui.plaza

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.ByteArrayOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Читает фото из галереи, сжимает (≤800px, JPEG q80) и отправляет multipart на бэкенд. */
internal suspend fun uploadPhoto(
    context: Context,
    uri: Uri,
    onUploadPhoto: suspend (MultipartBody.Part) -> String?,
): String? {
    // A thrown exception and a null stream from the resolver both lead to the read-error message.
    val bytes = runCatching {
        context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }.getOrNull() ?: return "Не удалось прочитать фото"

    // The limit applies to the raw file bytes before decoding: 10485760 bytes.
    if (bytes.size > 10 * 1024 * 1024) return "Фото слишком большое"

    val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        ?: return "Не удалось декодировать фото"

    // The longer side is fitted to 800 px and never enlarged. For example, 4000x3000 gives a scale
    // of 0.2, so 800x600. A 640x480 image keeps scale 1 and is only re-encoded.
    val scale = minOf(1f, 800f / maxOf(source.width, source.height))
    val scaled = if (scale < 1f)
        Bitmap.createScaledBitmap(
            source,
            (source.width * scale).toInt(),
            (source.height * scale).toInt(),
            true,
        )
    else source

    val baos = ByteArrayOutputStream()
    scaled.compress(Bitmap.CompressFormat.JPEG, 80, baos)
    // When no scaling happened, scaled is the same object as source, so it is recycled only once.
    if (scaled !== source) scaled.recycle()
    source.recycle()

    val part = MultipartBody.Part.createFormData(
        "photo",
        "photo.jpg",
        baos.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull()),
    )
    return onUploadPhoto(part)
}
