/*
 * Summarises a conversation with one partner and its latest message; Gson maps the snake_case
 * keys, and unread defaults to zero.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class ThreadDto(
    @SerializedName("partner_id")       val partnerId: Int,
    @SerializedName("full_name")        val name: String,
    @SerializedName("profile_picture_url") val avatar: String?,
    @SerializedName("last_message")     val lastMessage: String?,
    @SerializedName("last_message_at")  val lastMessageAt: String? = null,
    val unread: Int = 0
)
