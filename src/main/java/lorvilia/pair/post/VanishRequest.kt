/*
 * Carries just one action string, the only field of this request.
 */
package lorvilia.pair.post

data class VanishRequest(val action: String)
