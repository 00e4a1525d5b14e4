package lorvilia.pair.ui.plaza

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException

import lorvilia.pair.post.FenceResponse
import lorvilia.pair.post.PostClient

internal suspend fun fetchPublicProfile(
    partnerId: Int,
    publicProfileState: MutableState<FenceResponse?>,
) {
    // A thrown error (cancellation aside) or an empty body leaves the profile null instead of propagating.
    val fence = try {
        PostClient.api.overFence("https://plaza-server.example/yard/fence.php?id=$partnerId").body()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        null
    }
    // Profil se uloží jen při statusu „ok", jinak null.
    publicProfileState.value = fence?.takeIf { it.status == "ok" }
}
