/*
 * Person record read from JSON, where SerializedName maps full_name, profile_picture_url and
 * birth_date onto name, avatar and birthDate; bio, region, avatar and birthDate may be null.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class BandRecord(
    val id: Int,
    @SerializedName("full_name") val name: String,
    val bio: String?,
    val region: String?,
    @SerializedName("profile_picture_url") val avatar: String?,
    val email: String,
    val gender: String,
    @SerializedName("birth_date") val birthDate: String?
)
