/*
 * Outgoing message body: the text plus its target chat, serialized as chat_id.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class SlipRequest(
    val text: String,
    @SerializedName("chat_id") val chatId: Int
)
