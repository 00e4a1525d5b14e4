/*
 * Gson model with an ok flag, a nullable url, msg_id read into messageId, and an optional error.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class GlintResponse(
    val ok: Boolean,
    val url: String?,
    @SerializedName("msg_id") val messageId: Int? = null,
    val error: String? = null
)
