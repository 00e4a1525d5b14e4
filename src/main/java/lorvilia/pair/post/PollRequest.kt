/*
 * JSON body for the ballot endpoint, carrying the chosen option strings.
 */
package lorvilia.pair.post

data class PollRequest(val selected: List<String>)
