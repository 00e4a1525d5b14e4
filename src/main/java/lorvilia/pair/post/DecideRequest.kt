/*
 * JSON request body carrying an action on a target user id.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

/**
 * The source defaults to dashboard when the caller omits it.
 */
data class DecideRequest(
    @SerializedName("target_id") val targetId: Int,
    val action: String,
    val source: String = "dashboard",
)
