package lorvilia.pair.engine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import lorvilia.pair.post.AppMode
import lorvilia.pair.post.DecideRequest
import lorvilia.pair.post.PostClient
import lorvilia.pair.post.SilhouetteDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PairModel(internal var appMode: AppMode) : ViewModel() {
    val mutableState = MutableStateFlow<PairFlow>(PairFlow.SignedOut(null, appMode))

    companion object {
        var isFeedActive = false
    }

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
                // On failure, restore the snapshot taken before the swipe, which puts the swiped
                // card back along with the error.
                mutableState.value = f.copy(error = decide?.body()?.error ?: "Не удалось сохранить выбор")
                return@launch
            }
            // Re-read the state, because it may have changed while the request was running; leave
            // if the user is no longer in the feed.
            val current = mutableState.value as? PairFlow.Feed ?: return@launch
            val nextDash = if (dashMode) {
                runCatching {
                    PostClient.api.stroll(deckMode = "dashboard").body()?.profiles?.firstOrNull()
                }.getOrNull()
            } else {
                current.dashboardProfile
            }
            // The body is non-null here because the failure check above required ok to be true.
            val finished = decide.body()!!.finished
            // Счётчик запросов премиума растёт, только если сервер вернул redirect
            val premiumRequest = if (f.appMode == AppMode.PAY && !f.user.isRealWoman() && !f.dashboard.isRealWoman()) {
                val redirect = decide.body()!!.redirect
                if (!redirect.isNullOrBlank()) current.premiumRequest + 1 else current.premiumRequest
            } else {
                current.premiumRequest
            }
            if (f.initialDiscovery && finished) {
                // Первичный подбор завершён: переход к обычному поиску
                val search = runCatching {
                    PostClient.api.stroll(deckMode = "search").body()
                }.getOrNull()
                val dash = runCatching {
                    PostClient.api.stroll(deckMode = "dashboard").body()?.profiles?.firstOrNull()
                }.getOrNull()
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
            // For example, 3 cards minus the swiped one leaves 2, which triggers a refill.
            if (f.initialDiscovery && !finished && newProfiles.size <= 2) {
                // Подгрузка анкет, когда колода почти закончилась
                val more = runCatching {
                    PostClient.api.stroll(deckMode = "app").body()?.profiles
                }.getOrNull() ?: emptyList()
                // Drop the swiped id again and remove duplicates in case the server returns cards
                // that are already in the deck.
                profiles = (newProfiles + more).filter { it.id != profile.id }.distinctBy { it.id }
            }
            mutableState.value = current.copy(
                profiles = profiles,
                dashboardProfile = nextDash,
                initialDiscovery = f.initialDiscovery && !finished && profiles.isNotEmpty(),
                premiumRequest = premiumRequest,
            )
        }
    }

    fun walkOut() {
        viewModelScope.launch {
            // A failed server call is ignored so the user always ends up signed out.
            runCatching { PostClient.api.walkOut() }
            isFeedActive = false
            mutableState.value = PairFlow.SignedOut(null, appMode)
        }
    }
}
