/*
 * Gson-mapped payment receipt; JSON fields created_at and plan_type map to camelCase properties,
 * and planType may be null.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class ReceiptDto(
    val id: Int,
    val amount: Double,
    val currency: String,
    val status: String,
    val gateway: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("plan_type") val planType: String?,
)
