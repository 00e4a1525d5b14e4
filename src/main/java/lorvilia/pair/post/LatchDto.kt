/*
 * All four string fields are nullable and default to null in the constructor.
 */
package lorvilia.pair.post

data class LatchDto(
    val type: String? = null,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null
)
