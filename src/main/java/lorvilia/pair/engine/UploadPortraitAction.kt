/*
 * Wraps the model's uploadPortrait as a suspending function value that takes a multipart part and
 * returns the upload's result.
 */
package lorvilia.pair.engine

import okhttp3.MultipartBody

class UploadPortraitAction(
    private val receiver: PairModel,
) : suspend (MultipartBody.Part) -> Any? {
    override suspend fun invoke(part: MultipartBody.Part): Any? = receiver.uploadPortrait(part)
}
