/*
 * Holds a success flag, sent and remaining counts, an optional error, and limitReached, which Gson
 * reads from the JSON key limit_reached.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class WaveResponse(
    val ok: Boolean,
    val sent: Int = 0,
    val remaining: Int = 0,
    @SerializedName("limit_reached") val limitReached: Boolean = false,
    val error: String? = null,
)
