/*
 * Gson model of another user sent by the server, with JSON keys like full_name mapped onto shorter
 * property names.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class CounterpartDto(
    val id: Int,
    @SerializedName("full_name") val name: String,
    @SerializedName("profile_picture_url") val avatar: String?,
    val age: Int? = null,
    @SerializedName("is_online") val isOnline: Boolean? = null,
)
