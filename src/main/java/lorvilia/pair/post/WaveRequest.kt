/*
 * Carries one greeting text as its single field, named greeting.
 */
package lorvilia.pair.post

data class WaveRequest(val greeting: String)
