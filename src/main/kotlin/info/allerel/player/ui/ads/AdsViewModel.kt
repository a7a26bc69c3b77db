package info.allerel.player.ui.ads

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.AdRepository
import info.allerel.player.domain.PlayerSession
import info.allerel.player.mapper.TrackFetcher as AdsQuery
import info.allerel.player.models.ContentType
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.currentTimeMillis
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Screen model for ad tracks and their upcoming schedule. loadAds() does its work on
 * Dispatchers.IO, and every state change goes through updateState.
 */
class AdsViewModel(
    private val adRepository: AdRepository,
    private val trackRepository: PlayerSession,
) : BaseViewModel<AdsScreenState, MainRouting>(AdsScreenState()) {

    override fun onEvent(event: UiEvent) {
        when (event) {
            AdsEvent.Init -> loadAds()
            is AdsEvent.TabChanged -> updateState { it.copy(activeTab = event.tab) }
        }
    }

    private fun loadAds() {
        // Reentry guard. Only isLoaded is checked, so a second Init that arrives while the first
        // load is still running starts another load.
        if (state.value.isLoaded) return
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            val playlistCode = trackRepository.currentPlayback?.code.orEmpty()
            val query = AdsQuery(
                trackRepository.saveToExternalStorage,
                listOf(ContentType.ADS)
            )
            // Ad tracks and their schedule are loaded in parallel
            val data = coroutineScope {
                // If either request throws, coroutineScope cancels the other one and rethrows. The
                // final update is then skipped and isLoading stays true.
                val tracksDeferred = async { adRepository.getTracksByType(playlistCode, ContentType.ADS).map { query.fetch(it) } }
                val schedulesDeferred = async { adRepository.getAdsTrackPointsForShop(playlistCode) }
                tracksDeferred.await() to schedulesDeferred.await()
            }
            val now = currentTimeMillis()
            // Tracks are indexed by id. If two tracks share an id, the later one wins. A schedule
            // entry with no matching track adds no name.
            val tracksMap = data.first.associateBy { it.id }

            // Upcoming entries, one item per start time with the names of its tracks
            val schedule = data.second
                .filter { it.startsAt >= now }
                .groupBy { it.startsAt }
                .map { (_, entries) ->
                    AdsScheduleItem(
                        entries.first().name,
                        entries.mapNotNull { tracksMap[it.trackId]?.name },
                        entries.first().interruptContent,
                        entries.first().time,
                        entries.first().date,
                    )
                }
            // Both flags change in one update, so a later Init sees isLoaded and returns without
            // reloading.
            updateState { TrackStateUpdater(data.first, schedule)(it) }
        }
    }

}
