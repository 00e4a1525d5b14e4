/*
 * Pairs a text with a category that may be null.
 */
package lorvilia.pair.post

data class TaleDto(
    val text: String,
    val category: String?
)
