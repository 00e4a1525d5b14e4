/*
 * Sends the email, trimmed of surrounding whitespace, and the unchanged password in a
 * KnockRequest.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.KnockRequest
import lorvilia.pair.post.PostClient

internal suspend fun knock(email: String, password: String) =
    PostClient.api.knock(KnockRequest(email.trim(), password))
