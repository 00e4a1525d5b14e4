package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/** UI-анкета, приходит с бэка. */
data class SilhouetteDto(
    val id: Int,
    val name: String,
    val age: Int,
    val bio: String?,
    val region: String?,
    val avatar: String?,
    @SerializedName("is_online") val isOnline: Boolean
)
