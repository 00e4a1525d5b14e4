/*
 * Wraps a list of pair entries under likes, with a success flag and optional error text.
 */
package lorvilia.pair.post

data class BondsResponse(
    val ok: Boolean,
    val likes: List<PairDto> = emptyList(),
    val error: String? = null,
)
