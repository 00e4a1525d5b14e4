package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * One attribution mark: the AppMetrica device hash or the install referrer's id; the other is null.
 */
data class PostmarkRequest(
    @SerializedName("device_hash") val deviceHash: String? = null,
    @SerializedName("ref_id") val refId: String? = null,
)
