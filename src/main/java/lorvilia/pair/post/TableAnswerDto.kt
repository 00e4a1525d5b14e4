/*
 * Holds one user's answer with optional name, age and avatar, where Gson maps the user_id and
 * profile_picture_url keys.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class TableAnswerDto(
    @SerializedName("user_id")     val userId: Int,
    val name: String? = null,
    val age: Int? = null,
    @SerializedName("profile_picture_url") val avatar: String? = null,
    val answer: String
)
