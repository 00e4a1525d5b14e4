/*
 * Holds an ok flag, a nullable DwellerDto user and a nullable error.
 */
package lorvilia.pair.post

data class KnockReply(
    val ok: Boolean,
    val user: DwellerDto?,
    val error: String?
)
