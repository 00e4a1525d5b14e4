/*
 * Holds one entry as three strings: its type, text and time.
 */
package lorvilia.pair.post

data class TrackItem(
    val type: String,
    val text: String,
    val time: String
)
