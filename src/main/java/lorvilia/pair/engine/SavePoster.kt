/*
 * Saves the trimmed name, bio and region, but only while the state is Feed. After a successful
 * save the profile is re-read from the server. If that fails, it falls back to the current profile
 * with the new fields, then to a record built from the user's id, avatar and gender. The new Feed
 * takes the returned user if present, clears the error and increments profileNoticeEvent.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.SavePosterRequest
import lorvilia.pair.post.errorBodyMessage

internal suspend fun PairModel.savePosterFlow(name: String, bio: String, region: String) {
    val feed = mutableState.value as? PairFlow.Feed ?: return
    val response = runCatching {
        PostClient.api.savePoster(
            SavePosterRequest(name.trim(), bio.trim(), region.trim())
        )
    }.getOrNull()
    // A failed or thrown save keeps the feed unchanged apart from the error (the body's, then the
    // error body's, then a fixed text).
    if (response?.isSuccessful != true) {
        mutableState.value = feed.copy(error = response?.body()?.error ?: response?.errorBodyMessage() ?: "Не удалось сохранить профиль")
        return
    }
    val profile = runCatching { PostClient.api.myPoster().body()?.profile }.getOrNull()
        ?: feed.profile?.copy(name = name.trim(), bio = bio.trim(), region = region.trim())
        ?: BandRecord(
            feed.user.id,
            name.trim(),
            bio.trim(),
            region.trim(),
            feed.user.avatar,
            "",
            feed.user.gender,
            null
        )
    mutableState.value = feed.copy(
        user = response.body()?.user ?: feed.user,
        profile = profile,
        profileNoticeEvent = feed.profileNoticeEvent + 1,
        error = null
    )
}
