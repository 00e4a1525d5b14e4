/*
 * Reply from the poster.php GET, carrying an optional BandRecord profile and error.
 */
package lorvilia.pair.post

data class PosterResponse(val ok: Boolean, val profile: BandRecord?, val error: String? = null)
