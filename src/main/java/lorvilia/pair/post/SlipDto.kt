/*
 * One message between sender and receiver, with snake_case JSON keys mapped through SerializedName
 * and the timestamp kept as a string.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class SlipDto(
    val id: Int,
    @SerializedName("sender_id") val senderId: Int,
    @SerializedName("receiver_id") val receiverId: Int,
    val content: String,
    @SerializedName("sent_at") val sentAt: String
)
