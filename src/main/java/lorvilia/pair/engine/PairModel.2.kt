package lorvilia.pair.engine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import lorvilia.pair.post.AppMode
import lorvilia.pair.post.DwellerDto
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.VistaResponse
import lorvilia.pair.post.errorBodyMessage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

class PairModel : ViewModel() {

    val mutableState = MutableStateFlow<PairFlow>(PairFlow.Loading)
    val state = mutableState.asStateFlow()

    var liveRefreshStarted = false
    var appMode = AppMode.VIEW

    init {
        restoreSession()
        // Mirrors whether the current state is Feed into the shared companion flag.
        state.onEach { s ->
            when (s) {
                is PairFlow.Feed -> isFeedActive = true
                else -> isFeedActive = false
            }
        }.launchIn(viewModelScope)
    }

    // Opens the feed once onboarding is complete, otherwise shows the onboarding screen.
    private suspend fun route(dweller: DwellerDto) {
        if (dweller.onboardingComplete) {
            loadFeed(dweller, false)
        } else {
            mutableState.value = PairFlow.Onboarding(dweller, null)
        }
    }

    suspend fun loadFeed(alias: DwellerDto, fetchReal: Boolean) {
        mutableState.value = PairFlow.Loading
        val gate = runCatching { PostClient.api.stroll(scope = if (fetchReal) "app" else "search") }.getOrNull()
        val stroll = gate?.body()
        // A failed or missing response gives an empty list and page 1, and only then is the error
        // text set.
        val profiles = if (gate?.isSuccessful == true && stroll != null) stroll.profiles else emptyList()
        val account = runCatching { PostClient.api.vista().body() }.getOrNull()
            ?: VistaResponse(false)
        val dashboard = runCatching { PostClient.api.stroll(scope = "dashboard").body() }.getOrNull()
        val ideal = dashboard?.profiles?.firstOrNull()
        val rooms = runCatching { PostClient.api.alleys().body()?.chats }.getOrNull() ?: emptyList()
        val intent = runCatching { PostClient.api.bonds().body()?.likes }.getOrNull() ?: emptyList()
        val portrait = runCatching { PostClient.api.myPoster().body()?.profile }.getOrNull()
        val ledger = runCatching { PostClient.api.ledger().body() }.getOrNull()
        val path = runCatching { PostClient.api.route().body() }.getOrNull()
        mutableState.value = PairFlow.Feed(
            alias, profiles, ideal, account, rooms, intent,
            portrait, stroll?.page ?: 1, ledger, path, fetchReal,
            appMode, 0, 0, false, null, 0, 0,
            if (gate?.isSuccessful == true) null else stroll?.error ?: "Не удалось загрузить анкеты",
        )
        isFeedActive = true
        // The flag is set before launching, so later loadFeed calls never start a second refresh
        // loop for this model.
        if (!liveRefreshStarted) {
            liveRefreshStarted = true
            viewModelScope.launch { startLiveRefresh() }
        }
    }

    suspend fun loadNeighbors(page: Int) {
        val prev = mutableState.value as? PairFlow.Viewer
        mutableState.value = if (prev == null) {
            PairFlow.Viewer(loading = true, page = 0)
        } else {
            PairFlow.Viewer(loading = true, profiles = prev.profiles, page = prev.page, error = null)
        }
        val gate = runCatching { PostClient.api.block(page = page) }.getOrNull()
        val body = gate?.body()
        val next = if (gate?.isSuccessful == true && body != null) {
            PairFlow.Viewer(loading = false, profiles = body.profiles, page = body.page)
        } else {
            // State is read again after the request, so profiles kept on failure are whatever is
            // current then, paired with the requested page.
            val keep = mutableState.value as? PairFlow.Viewer
            PairFlow.Viewer(loading = false, profiles = keep?.profiles ?: emptyList(), page = page, error = body?.error ?: "Нет соединения с сервером")
        }
        mutableState.value = next
    }

    suspend fun uploadPortrait(part: MultipartBody.Part): String? {
        // Returns null on success or the message shown; works only from the Feed state.
        val feed = mutableState.value as? PairFlow.Feed ?: return "Недоступно"
        val gate = runCatching { PostClient.api.uploadPortrait(file = part) }.getOrNull()
        val body = gate?.body()
        // Success needs a 2xx response, ok set and a non-null avatar; otherwise the server error,
        // then the error body, then a fixed text is used.
        if (gate?.isSuccessful != true || body == null || !body.ok || body.avatar == null) {
            val message = body?.error ?: gate?.errorBodyMessage() ?: "Не удалось загрузить фото"
            // Writes a copy of the Feed captured before the upload, so any state set while the
            // request ran is replaced.
            mutableState.value = feed.copy(feedError = message)
            return message
        }
        // With no loaded profile this stays null.
        val patched = feed.profile?.copy(avatar = body.avatar)
        // Bumping the counter gives observers a new value even when the avatar is unchanged.
        mutableState.value = feed.copy(profile = patched, profileNoticeEvent = feed.profileNoticeEvent + 1)
        return null
    }

    suspend fun uploadOnboardingPhoto(part: MultipartBody.Part): String? {
        val gate = runCatching { PostClient.api.uploadPortrait(file = part) }.getOrNull()
        if (gate?.isSuccessful == true && gate.body()?.ok == true) return null
        return gate?.body()?.error ?: gate?.errorBodyMessage() ?: "Нет соединения с сервером"
    }

    fun refreshSubscription() {
        viewModelScope.launch { refreshSubscriptionFlow() }
    }

    fun restoreSession() {
        viewModelScope.launch { restoreSessionFlow() }
    }

    companion object {
        var isFeedActive = false
    }
}
