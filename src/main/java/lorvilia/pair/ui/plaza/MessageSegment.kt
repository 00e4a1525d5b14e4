/*
 * Holds optional text, an optional image URL string and a blur flag; both content fields may be
 * null.
 */
package lorvilia.pair.ui.plaza

data class MessageSegment(
    val text: String?,
    val imageUrl: String?,
    val blurred: Boolean,
)
