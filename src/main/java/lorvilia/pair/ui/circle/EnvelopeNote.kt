/*
 * Module-internal value holding an emoji, a story and a question, compared by value.
 */
package lorvilia.pair.ui.circle

internal data class EnvelopeNote(
    val emoji: String,
    val story: String,
    val question: String,
)
