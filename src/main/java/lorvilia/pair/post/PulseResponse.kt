package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * Light poll of pulse.php: how many messages wait unread.
 */
data class PulseResponse(
    val ok: Boolean,
    @SerializedName("unread_total") val unreadTotal: Int = 0,
    val error: String? = null,
)
