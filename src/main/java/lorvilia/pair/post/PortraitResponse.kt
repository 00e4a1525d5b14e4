/*
 * Reply to a portrait upload: ok flag, avatar string or error text.
 */
package lorvilia.pair.post

data class PortraitResponse(val ok: Boolean, val avatar: String?, val error: String?)
