/*
 * Describes a subscription plan with an end and an id that may be null.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class TierDto(
    @SerializedName("subscription_plan") val plan: String,
    @SerializedName("subscription_end")  val end: String?,
    @SerializedName("cp_subscription_id") val subscriptionId: String?
)
