/*
 * Gson model of name, email and password strings, with termsAccepted mapped to the JSON key
 * terms_accepted.
 */
package lorvilia.pair.post

import com.google.gson.annotations.SerializedName

data class InscribeRequest(
    val name: String,
    val email: String,
    val password: String,
    @SerializedName("terms_accepted") val termsAccepted: Boolean
)
