/*
 * Gson model of gender, bio and region strings plus two integer age bounds; birth_date,
 * partner_min_age and partner_max_age map to camelCase properties.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class NestRequest(
    val gender: String,
    @SerializedName("birth_date") val birthDate: String,
    val bio: String,
    val region: String,
@SerializedName("partner_min_age") val partnerMinAge: Int,
@SerializedName("partner_max_age") val partnerMaxAge: Int
)
