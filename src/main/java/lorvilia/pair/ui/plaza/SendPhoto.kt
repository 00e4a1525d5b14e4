/*
 * Uploads an image from a content Uri to the chat partner and updates shared Compose state along
 * the way. The bytes are read on the IO dispatcher and size-checked. They are then posted as
 * multipart data with the partner id as text. A placeholder shows as pending content until success
 * swaps in the [IMG,url] marker and reloads the chat. Failure sets an error instead, and a
 * completed call resets both the sending state and the pending state.
 */
package lorvilia.pair.ui.plaza

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.errorBodyMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 5 shl 20 is 5 × 1,048,576 = 5,242,880 bytes, the 5 MB limit.
 */
private const val PAIR_CHAT_PHOTO_MAX_BYTES = 5 shl 20

/** Фото в чат, content = [IMG,url]. */
internal suspend fun sendPhoto(
    context: Context,
    uri: Uri,
    partnerId: Int,
    errorState: MutableState<String?>,
    isSendingState: MutableState<Boolean>,
    pendingContentState: MutableState<String?>,
    responseState: MutableState<ChatResponse?>,
) {
    // A missing stream or a read failure yields null, which is reported like an oversized file.
    val bytes = withContext(Dispatchers.IO) {
        runCatching {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        }.getOrNull()
    }
    if (bytes == null || bytes.size > PAIR_CHAT_PHOTO_MAX_BYTES) {
        errorState.value = "Фото не прочитано или превышает 5 МБ"
        return
    }
    isSendingState.value = true
    errorState.value = null
    pendingContentState.value = "Загрузка фото…"
    // A null type is sent as image/jpeg; a type such as image/heic keeps its media type but gets a
    // jpg filename.
    val mimeRaw = context.contentResolver.getType(uri) ?: "image/jpeg"
    val extension = when (mimeRaw) {
        "image/png" -> "png"
        "image/gif" -> "gif"
        "image/webp" -> "webp"
        else -> "jpg"
    }
    val photoPart = MultipartBody.Part.createFormData(
        name = "photo",
        filename = "chat.$extension",
        body = bytes.toRequestBody(mimeRaw.toMediaTypeOrNull()),
    )
    val receiverBody = partnerId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
    // Cancellation is rethrown so the coroutine stops; any other failure becomes null and takes
    // the error branch.
    val response = try {
        PostClient.api.uploadSnapshot(photoPart, receiverBody)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        null
    }
    val body = response?.body()
    if (response != null && response.isSuccessful && body != null && body.ok) {
        val url = response.body()?.url
        if (url != null) {
            pendingContentState.value = "[IMG,$url]"
        }
        chatScreenReload(partnerId, responseState, errorState)
    } else {
        // Prefers the server's error field, then the error body message, then a fixed text.
        errorState.value = response?.body()?.error?.takeIf { response != null && response.body() != null }
            ?: response?.errorBodyMessage()
            ?: "Не удалось загрузить фото. Повторной отправки не было."
    }
    pendingContentState.value = null
    isSendingState.value = false
}
