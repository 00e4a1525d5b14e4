/*
 * Keeps one PairFlow screen state in a state flow and moves it between Loading, Onboarding, Feed,
 * Viewer and SignedOut using calls on PostClient.api. Suspend methods do the network work and
 * write mutableState, while the plain public wrappers launch a matching Flow function in
 * viewModelScope. sendWave, swipe and walkOut launch their own coroutines. Feed edits first apply
 * a quick local change, then read the current Feed again after each network await and copy into
 * it, so changes made in the meantime are kept. The companion flag isFeedActive tracks whether
 * state is a Feed.
 */
package lorvilia.pair.engine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import lorvilia.pair.post.AppMode
import lorvilia.pair.post.DecideRequest
import lorvilia.pair.post.DwellerDto
import lorvilia.pair.post.NestRequest
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.post.VistaResponse
import lorvilia.pair.post.WaveRequest
import lorvilia.pair.post.errorBodyMessage

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

class PairModel : ViewModel() {

    /**
     * Every transition writes a whole PairFlow value here, and readers should collect state.
     */
    val mutableState = MutableStateFlow<PairFlow>(PairFlow.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Ensures repeated loadFeed calls start only one minute loop per model.
     */
    var liveRefreshStarted = false
    /**
     * Copied into every Feed built by loadFeed and into the SignedOut state set by walkOut.
     */
    var appMode = AppMode.VIEW

    /**
     * restoreSession is launched first, then the collector keeps isFeedActive true exactly while
     * state holds a Feed.
     */
    init {
        restoreSession()
        state.onEach { s ->
            when (s) {
                is PairFlow.Feed -> isFeedActive = true
                else -> isFeedActive = false
            }
        }.launchIn(viewModelScope)
    }

    // Opens the feed once onboarding is complete, otherwise shows the onboarding screen.
    internal suspend fun route(dweller: DwellerDto) {
        if (dweller.onboardingComplete) {
            loadFeed(dweller, false)
        } else {
            mutableState.value = PairFlow.Onboarding(dweller, null)
        }
    }

    /**
     * Shows Loading, then makes seven calls one after another, each wrapped in runCatching so a
     * failure or throw gives null or an empty list instead of aborting. Only the first stroll call
     * sets the error: null when it succeeded, else its server error or a fixed fallback. For
     * example, loadFeed(d, false) asks stroll with mode search, stores fetchReal false, and takes
     * page from that body or 1 when the body is missing.
     */
    suspend fun loadFeed(alias: DwellerDto, fetchReal: Boolean) {
        mutableState.value = PairFlow.Loading
        val gate = runCatching { PostClient.api.stroll(mode = if (fetchReal) "app" else "search") }.getOrNull()
        val stroll = gate?.body()
        val profiles = if (gate?.isSuccessful == true && stroll != null) stroll.profiles else emptyList()
        val account = runCatching { PostClient.api.vista().body() }.getOrNull()
            ?: VistaResponse(false)
        val dashboard = runCatching { PostClient.api.stroll(mode = "dashboard").body() }.getOrNull()
        // Only the first dashboard profile is kept, and it is null when the list is empty or the
        // call failed.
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
        if (!liveRefreshStarted) {
            liveRefreshStarted = true
            // Launched without awaiting, so loadFeed returns as soon as the Feed is set.
            viewModelScope.launch { startLiveRefresh() }
        }
    }

    /**
     * From a Viewer it keeps the old profiles and page on screen while loading, and from any other
     * state it starts empty at page 0. On success the server's page replaces the page. On failure
     * the profiles in state are kept, page becomes the requested one, and error is the server text
     * or a fallback.
     */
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
            val keep = mutableState.value as? PairFlow.Viewer
            PairFlow.Viewer(loading = false, profiles = keep?.profiles ?: emptyList(), page = page, error = body?.error ?: "Нет соединения с сервером")
        }
        mutableState.value = next
    }

    /**
     * Returns null on success or the error text, which is also stored in the Feed. Success needs
     * HTTP success, a body, ok true and a non-null avatar. Outside a Feed nothing is sent.
     */
    suspend fun uploadPortrait(part: MultipartBody.Part): String? {
        val feed = mutableState.value as? PairFlow.Feed ?: return "Недоступно"
        val gate = runCatching { PostClient.api.uploadPortrait(photo = part) }.getOrNull()
        val body = gate?.body()
        if (gate?.isSuccessful != true || body == null || !body.ok || body.avatar == null) {
            val message = body?.error ?: gate?.errorBodyMessage() ?: "Не удалось загрузить фото"
            mutableState.value = feed.copy(error = message)
            return message
        }
        // With no profile in the Feed, patched stays null but profileNoticeEvent still goes up by
        // one.
        val patched = feed.profile?.copy(avatar = body.avatar)
        mutableState.value = feed.copy(profile = patched, profileNoticeEvent = feed.profileNoticeEvent + 1)
        return null
    }

    /**
     * Uses the same upload call as uploadPortrait but changes no state, so it can run during
     * onboarding.
     */
    suspend fun uploadOnboardingPhoto(part: MultipartBody.Part): String? {
        val gate = runCatching { PostClient.api.uploadPortrait(photo = part) }.getOrNull()
        if (gate?.isSuccessful == true && gate.body()?.ok == true) return null
        return gate?.body()?.error ?: gate?.errorBodyMessage() ?: "Нет соединения с сервером"
    }

    /**
     * Each wrapper like this one returns right away, and results show up only through state.
     */
    fun refreshSubscription() {
        viewModelScope.launch { refreshSubscriptionFlow() }
    }

    fun restoreSession() {
        viewModelScope.launch { restoreSessionFlow() }
    }

    fun loadNeighborsPage(page: Int) {
        viewModelScope.launch { loadNeighborsPageFlow(page) }
    }

    fun loadSearchPage(page: Int) {
        viewModelScope.launch { loadSearchPageFlow(page) }
    }

    fun completeOnboarding(request: NestRequest) {
        viewModelScope.launch { completeOnboardingFlow(request) }
    }

    fun savePoster(name: String, bio: String, region: String) {
        viewModelScope.launch { savePosterFlow(name, bio, region) }
    }

    /** Back on screen: the plan, the mode and the counters are read again. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) refreshSubscription()
    }

    /** While the model lives, the feed's counters and advice (horizon.php) are read every minute. */
    suspend fun startLiveRefresh() {
        // Runs until viewModelScope is cancelled, and the first refresh comes a minute after the
        // start, not immediately.
        while (true) {
            delay(60_000L)
            refreshAdvice()
        }
    }

    /** Sends [greeting] through wave.php; a sent greeting bumps flirtEvent, the outcome is flirtMessage. */
    fun sendWave(greeting: String) {
        // Ignored outside a Feed, and flirtSending is set at once, before the request goes out.
        val feed = mutableState.value as? PairFlow.Feed ?: return
        mutableState.value = feed.copy(flirtSending = true, flirtMessage = null)
        viewModelScope.launch {
            val r = runCatching { PostClient.api.wave(WaveRequest(greeting)) }.getOrNull()
            val body = r?.body()
            val ok = r?.isSuccessful == true && body?.ok == true
            // Chats are read again only after a successful wave, and null keeps the current list.
            val chats = if (ok) runCatching { PostClient.api.alleys().body()?.chats }.getOrNull() else null
            // If state has left the Feed by now, the outcome is dropped.
            val cur = mutableState.value as? PairFlow.Feed ?: return@launch
            mutableState.value = cur.copy(
                flirtSending = false,
                flirtMessage = when {
                    !ok -> body?.error ?: r?.errorBodyMessage() ?: "Нет соединения с сервером"
                    // Reached only when ok holds, so body is non-null here. For example, sent 3
                    // with limitReached false gives a sent message, flirtEvent plus one, and
                    // remaining copied into dashboard.flirtRemaining.
                    body!!.limitReached -> "Лимит приветствий исчерпан"
                    else -> "Приветствие отправлено: ${body.sent}"
                },
                flirtEvent = if (ok && body!!.sent > 0) cur.flirtEvent + 1 else cur.flirtEvent,
                dashboard = if (ok) cur.dashboard.copy(flirtRemaining = body!!.remaining) else cur.dashboard,
                chats = chats ?: cur.chats,
            )
        }
    }

    /**
     * Removes the card from state before posting decide, with deck app during initial discovery
     * and dashboard otherwise. In initial discovery the last card is not removed, so the deck is
     * not shown empty before the server reports finished.
     */
    fun swipe(profile: SilhouetteDto, action: String) {
        viewModelScope.launch {
            val f = mutableState.value as? PairFlow.Feed ?: return@launch
            val dashboardProfile = f.dashboardProfile
            val initialDiscovery = f.initialDiscovery
            // Свайп по анкете из дашборда: после ответа нужно подгрузить следующую
            val dashMode = !initialDiscovery && dashboardProfile != null && dashboardProfile.id == profile.id
            val deck = if (initialDiscovery) "app" else "dashboard"
            val newProfiles = f.profiles.filter { it.id != profile.id }
            mutableState.value = f.copy(
                profiles = if (initialDiscovery && newProfiles.isEmpty()) f.profiles else newProfiles,
                dashboardProfile = if (dashMode) null else dashboardProfile,
                error = null,
            )
            val decide = runCatching {
                PostClient.api.decide(DecideRequest(profile.id, action, deck))
            }.getOrNull()
            if (decide == null || !decide.isSuccessful || decide.body()?.ok != true) {
                // On failure, the swiped card goes back to its place in the current deck (or the
                // dashboard) along with the error; cards decided and other changes made meanwhile
                // stay as they are now.
                val cur = mutableState.value as? PairFlow.Feed ?: return@launch
                // For example, with f holding A, B, C, a swipe on B, and cur meanwhile holding A,
                // D: A and B are kept from f, since C left in between, and D is appended, giving
                // A, B, D.
                mutableState.value = cur.copy(
                    profiles = f.profiles.filter { p -> p.id == profile.id || cur.profiles.any { it.id == p.id } } +
                        cur.profiles.filter { c -> f.profiles.none { it.id == c.id } },
                    dashboardProfile = if (dashMode) profile else cur.dashboardProfile,
                    error = decide?.body()?.error ?: "Не удалось сохранить выбор",
                )
                return@launch
            }
            val current = mutableState.value as? PairFlow.Feed ?: return@launch
            // Only a dashboard swipe fetches the next dashboard card, and a failed fetch leaves it
            // null.
            val nextDash = if (dashMode) {
                runCatching {
                    PostClient.api.stroll(mode = "dashboard").body()?.profiles?.firstOrNull()
                }.getOrNull()
            } else {
                current.dashboardProfile
            }
            val finished = decide.body()!!.finished
            // Счётчик запросов премиума растёт, только если сервер вернул redirect
            val premiumRequest = if (f.appMode == AppMode.PAY && !f.user.isRealWoman && !f.dashboard.isRealWoman) {
                val redirect = decide.body()!!.redirect
                if (!redirect.isNullOrBlank()) current.premiumRequest + 1 else current.premiumRequest
            } else {
                current.premiumRequest
            }
            if (f.initialDiscovery && finished) {
                // Первичный подбор завершён: переход к обычному поиску
                val search = runCatching {
                    PostClient.api.stroll(mode = "search").body()
                }.getOrNull()
                val dash = runCatching {
                    PostClient.api.stroll(mode = "dashboard").body()?.profiles?.firstOrNull()
                }.getOrNull()
                // Replaces the whole deck with the search page and ends initial discovery. The
                // error is cleared only when search came back with ok.
                mutableState.value = current.copy(
                    profiles = search?.profiles ?: emptyList(),
                    dashboardProfile = dash,
                    page = search?.page ?: 1,
                    initialDiscovery = false,
                    premiumRequest = premiumRequest,
                    error = if (search != null && search.ok) null else "Не удалось загрузить анкеты",
                )
                return@launch
            }
            var profiles = newProfiles
            // For example, a deck of three minus the swiped card leaves two, so more app profiles
            // are fetched. The merge drops the swiped id and duplicate ids, keeping the first copy
            // of each.
            if (f.initialDiscovery && !finished && newProfiles.size <= 2) {
                // Подгрузка анкет, когда колода почти закончилась
                val more = runCatching {
                    PostClient.api.stroll(mode = "app").body()?.profiles
                }.getOrNull() ?: emptyList()
                profiles = (newProfiles + more).filter { it.id != profile.id }.distinctBy { it.id }
            }
            // Initial discovery ends when the server reports finished or the deck comes out empty.
            mutableState.value = current.copy(
                profiles = profiles,
                dashboardProfile = nextDash,
                initialDiscovery = f.initialDiscovery && !finished && profiles.isNotEmpty(),
                premiumRequest = premiumRequest,
            )
        }
    }

    /**
     * The walkOut result is ignored, so state becomes SignedOut even when the call fails.
     */
    fun walkOut() {
        viewModelScope.launch {
            runCatching { PostClient.api.walkOut() }
            isFeedActive = false
            mutableState.value = PairFlow.SignedOut(null, appMode)
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every PairModel and shows whichever one wrote
         * last.
         */
        var isFeedActive = false
    }
}
