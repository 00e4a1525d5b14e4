/*
 * Value type carrying a display label, a tag string and a note.
 */
package lorvilia.pair.ui.circle

data class IdeaChoice(val label: String, val tag: String, val note: String)
