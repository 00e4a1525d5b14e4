/*
 * Immutable pair of an emoji and a text line; equality compares both fields.
 */
package lorvilia.pair.ui.circle

data class DilemmaTrait(val emoji: String, val line: String)
