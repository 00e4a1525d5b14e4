/*
 * Gson model of a lookup reply: a status string with optional name, bio, avatar and online flag.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * In Kotlin construction, age defaults to 25 and isOnline to false.
 */
data class FenceResponse(
    val status: String,
    @SerializedName("full_name") val name: String?,
    val age: Int = 25,
    val bio: String?,
    @SerializedName("profile_picture_url") val avatar: String?,
    @SerializedName("is_online") val isOnline: Boolean = false,
)
