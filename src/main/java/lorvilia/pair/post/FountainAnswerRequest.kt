/*
 * Single-field JSON request body that submits an answer string.
 */
package lorvilia.pair.post

data class FountainAnswerRequest(val answer: String)
