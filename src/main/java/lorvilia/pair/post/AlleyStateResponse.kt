/*
 * Carries a status string plus typing and online flags, which SerializedName maps from snake_case
 * JSON keys.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class AlleyStateResponse(
    val status: String,
    @SerializedName("is_typing") val isTyping: Boolean = false,
    @SerializedName("partner_online") val partnerOnline: Boolean = false,
)
