/*
 * Holds one conversation result: a success flag, an optional partner, messages defaulting to
 * empty, and optional error text.
 */
package lorvilia.pair.post

data class AlleyResponse(
    val ok: Boolean,
    val partner: CounterpartDto?,
    val messages: List<SlipDto> = emptyList(),
    val error: String? = null,
)
