/*
 * Defines a closed set of states for the pair engine, from loading and onboarding through
 * sign-out, a profile viewer and a full feed. Each variant carries only the data that state needs,
 * so a `when` over them can be exhaustive.
 */
package lorvilia.pair.engine

import lorvilia.pair.post.AppMode
import lorvilia.pair.post.BandRecord
import lorvilia.pair.post.DwellerDto
import lorvilia.pair.post.LedgerResponse
import lorvilia.pair.post.PairDto
import lorvilia.pair.post.RouteResponse
import lorvilia.pair.post.SilhouetteDto
import lorvilia.pair.post.ThreadDto
import lorvilia.pair.post.VistaResponse

sealed interface PairFlow {
    data object Loading : PairFlow
    data class SessionUnavailable(val message: String) : PairFlow
    data class Onboarding(val user: DwellerDto, val error: String?) : PairFlow
    
    data class SignedOut(
        val error: String?,
        val appMode: AppMode
    ) : PairFlow
    
    /**
     * Only loading has no default: Viewer(loading = true) starts with no profiles, page 1 and no
     * error.
     */
    data class Viewer(
        val profiles: List<SilhouetteDto> = emptyList(),
        val page: Int = 1,
        val loading: Boolean,
        val error: String? = null
    ) : PairFlow

    /**
     * None of the nineteen fields has a default, so each Feed needs every value, and copy()
     * changes one field while keeping the rest.
     */
    data class Feed(
        val user: DwellerDto,
        val profiles: List<SilhouetteDto>,
        val dashboardProfile: SilhouetteDto?,
        val dashboard: VistaResponse,
        val chats: List<ThreadDto>,
        val likes: List<PairDto>,
        val profile: BandRecord?,
        val page: Int,
        val billing: LedgerResponse?,
        val activity: RouteResponse?,
        val initialDiscovery: Boolean,
        val appMode: AppMode,
        val premiumRequest: Int,
        val profileNoticeEvent: Int,
        val flirtSending: Boolean,
        val flirtMessage: String?,
        val flirtEvent: Int,
        val reengageRequest: Int,
        val error: String?
    ) : PairFlow
}
