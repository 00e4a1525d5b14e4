/*
 * Reports success, an optional url and an error that defaults to null.
 */
package lorvilia.pair.post

data class TillResponse(
    val ok: Boolean,
    val url: String?,
    val error: String? = null
)
