/*
 * The ok and error fields must be given; redirect and paywall default to null, and finished and
 * blocked default to false.
 */
package lorvilia.pair.post

data class OutcomeResponse(
    val ok: Boolean,
    val error: String?,
    val redirect: String? = null,
    val finished: Boolean = false,
    val blocked: Boolean = false,
    val paywall: LatchDto? = null
)
