/*
 * Reply to saving a poll; every field may be null when absent.
 */
package lorvilia.pair.post

data class PollResponse(
    val status: String?,
    val error: String? = null,
    val message: String? = null
)
