/*
 * Gson model of a user profile, holding plan, gender, region and onboarding state.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * Only avatar and region may be null; gender defaults to other and isRealWoman to false.
 */
data class DwellerDto(
    val id: Int,
    val name: String,
    val avatar: String?,
    val plan: String,
    val gender: String = "other",
    @SerializedName("is_real_woman") val isRealWoman: Boolean = false,
    val region: String? = null,
    @SerializedName("onboarding_complete") val onboardingComplete: Boolean,
)
