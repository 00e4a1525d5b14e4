/*
 * Sends a registration request with name and email trimmed, the password unchanged and the terms
 * flag, and returns the call's result.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.InscribeRequest
import lorvilia.pair.post.PostClient

internal suspend fun register(
    name: String,
    email: String,
    password: String,
    terms: Boolean
) = PostClient.api.inscribe(
    InscribeRequest(
        name = name.trim(),
        email = email.trim(),
        password = password,
        termsAccepted = terms
    )
)
