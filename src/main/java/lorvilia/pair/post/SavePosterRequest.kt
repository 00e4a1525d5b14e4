/*
 * Request body with name, bio and region, all required and non-null.
 */
package lorvilia.pair.post

data class SavePosterRequest(
    val name: String,
    val bio: String,
    val region: String
)
