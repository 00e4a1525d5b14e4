/*
 * Wraps a list of threads with a success flag and optional error text.
 */
package lorvilia.pair.post

data class AlleysResponse(
    val ok: Boolean,
    val chats: List<ThreadDto> = emptyList(),
    val error: String? = null,
)
