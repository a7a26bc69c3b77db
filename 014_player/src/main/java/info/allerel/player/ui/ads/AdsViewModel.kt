package info.allerel.player.ui.ads

import androidx.lifecycle.viewModelScope
import info.allerel.player.StateViewModel
import info.allerel.player.domain.AdRepository
import info.allerel.player.domain.PlayerSession
import info.allerel.player.mapping.AdsQuery
import info.allerel.player.models.ContentType
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Screen model for ad tracks and their upcoming schedule. loadAds() does its work on
 * Dispatchers.IO, and every state change goes through dispatch.
 */
class AdsViewModel(
    private val adRepository: AdRepository,
    private val trackRepository: PlayerSession,
) : StateViewModel<AdsScreenState, MainRouting>(AdsScreenState()) {

    override fun handleEvent(event: UiEvent) {
        when (event) {
            AdsEvent.Init -> loadAds()
            is AdsEvent.TabChanged -> dispatch { copy(activeTab = event.tab) }
        }
    }

    private fun loadAds() {
        // Reentry guard. Only isLoaded is checked, so a second Init that arrives while the first
        // load is still running starts another load.
        if (state.value.isLoaded) return
        dispatch { copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val playlistCode = trackRepository.currentPlaylist().code
            val query = AdsQuery(
                trackRepository.userId(),
                listOf(ContentType.ADS)
            )
            // Ad tracks and their schedule are loaded in parallel
            val data = coroutineScope {
                // If either request throws, coroutineScope cancels the other one and rethrows. The
                // final dispatch is then skipped and isLoading stays true.
                val tracksDeferred = async { adRepository.getContent(playlistCode, ContentType.ADS).map { query.toTrack(it) } }
                val schedulesDeferred = async { adRepository.getSchedule(playlistCode) }
                tracksDeferred.await() to schedulesDeferred.await()
            }
            val now = Clock.now()
            // Tracks are indexed by id. If two tracks share an id, the later one wins. A schedule
            // entry with no matching track adds no name.
            val tracksMap = data.first.associateBy { it.id }

            // Upcoming entries, one item per start time with the names of its tracks
            val schedule = data.second
                .filter { it.startTime() >= now }
                .groupBy { it.startTime() }
                .map { (_, entries) ->
                    AdsScheduleItem(
                        entries.first().title(),
                        entries.mapNotNull { tracksMap[it.trackId()]?.name },
                        entries.first().isActive(),
                        entries.first().subtitle(),
                        entries.first().description(),
                    )
                }
            // Both flags change in one dispatch, so a later Init sees isLoaded and returns without
            // reloading.
            dispatch { copy(isLoading = false, isLoaded = true, tracks = data.first, schedule = schedule) }
        }
    }

}
