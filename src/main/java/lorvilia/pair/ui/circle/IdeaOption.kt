/*
 * Pairs a display label with a key string; two instances are equal when both match.
 */
package lorvilia.pair.ui.circle

data class IdeaOption(val label: String, val key: String)
