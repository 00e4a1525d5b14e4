/*
 * Gson maps the backend's full_name and profile_picture_url keys onto name and avatar.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class PairDto(
    val id: Int,
    @SerializedName("full_name") val name: String,
    @SerializedName("profile_picture_url") val avatar: String?,
    val bio: String?,
    val region: String?,
    val age: Int
)
