package info.allerel.player.ui.playlist

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppServices
import info.allerel.player.BaseViewModel2
import info.allerel.player.domain.PlaylistStore
import info.allerel.player.domain.PlaylistFetcher
import info.allerel.player.domain.SessionManager
import info.allerel.player.domain.routing.RouteResolver
import info.allerel.player.domain.analytics.AnalyticsEvent
import info.allerel.player.domain.analytics.Route
import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.PlaylistCategory
import info.allerel.player.PlaylistManager
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.NavigateAction
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.entries.PlaylistEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class PlaylistViewModel(
    private val playlistStore: PlaylistStore,
    private val trackFetcher: PlaylistFetcher,
    private val session: SessionManager,
    private val routeResolver: RouteResolver,
    private val playlistManager: PlaylistManager,
) : BaseViewModel2<PlaylistDetailsScreenState, MainRouting>(state = PlaylistDetailsScreenState()) {

    // Resolves current player route
    private fun resolveRoute(): Route = routeResolver.resolve(session.current().code)

    // Main entry for UI events
    override fun handleAction(action: UiEvent) {
        when (action) {
            is PlaylistDetailsEvent -> when (action) {
                is PlaylistDetailsEvent.LoadPlaylist -> handleCodeEntered(action)
                is PlaylistDetailsEvent.SetButtonClick -> handleSetButtonClick(action)
                is PlaylistDetailsEvent.ConfirmChangePlaylist -> handleSelected(action)
                is PlaylistDetailsEvent.NewPlaylist -> openPlaylist(action.playlist)
            }
            is NavigateAction -> navigate(action)
        }
    }

    // Resets the playlist's active flag and loads its tracks
    private fun openPlaylist(playlist: PlaylistInfo) {
        update(ResetPlaylistActive(playlist))
        loadTracks(playlist)
    }

    // Handles initial playlist load request
    private fun handleCodeEntered(event: PlaylistDetailsEvent.LoadPlaylist) {
        update(ApplyPlaybackInfo(event))
        if (event.playlistId != session.current().code) {
            showError(404001)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            when (
                val result = trackFetcher.loadPlaylist(
                    event.playlistId,
                    event.playlistType,
                    event.id
                )
            ) {
                is LoadResult.Success -> {
                    (result.value as? PlaylistInfo)?.let(::openPlaylist)
                }
                is LoadResult.Failure -> showError(result.code)
            }
        }
    }

    // Handles selecting/deselecting playlist
    private fun handleSelected(event: PlaylistDetailsEvent.ConfirmChangePlaylist) {
        val playlist = event.playlist
        update(ActivatePlaylist(playlist))
        viewModelScope.launch(Dispatchers.IO) {
            val code = state.value.objectCode.ifEmpty { session.current().code }
            if (code != session.current().code) {
                loadPage(404001)
                return@launch
            }
            assignCategory(playlist)
            when (val result = trackFetcher.changePlaylist(code, playlist)) {
                is LoadResult.Success -> {
                    (result.value as? PlaylistInfo)?.let { deactivated ->
                        update(DeactivatePlaylist(deactivated))
                        refreshObject(code)
                    }
                }
                is LoadResult.Failure -> loadPage(result.code)
            }
        }
    }

    private fun handleSetButtonClick(event: PlaylistDetailsEvent.SetButtonClick) {
        val playlist = event.playlist
        update(UpdatePlaylistOwner(playlist, this@PlaylistViewModel))
    }

    // Called when screen is entered
    override fun onEnter() {
        super.onEnter()
        val playlist = state.value.playlist
        resolveRoute().log(AnalyticsEvent.OPEN)
        update(PlaylistRefreshLambda(playlist))
    }

    override fun onPageChanged(nextPage: Int, force: Boolean) {
        super.onPageChanged(nextPage, force)
        loadPage(nextPage)
    }

    // Passes the code together with the current playlist to the state
    private fun loadPage(page: Int) {
        val playlist = state.value.playlist
        update(PlaylistStateLoader(page, playlist))
    }

    // Shows error dialog with the title and message resolved for the code
    private fun showError(code: Int) {
        update { input ->
            val (title, message) = AppServices.ErrorTexts.forCode(code)
            input.copy(
                isLoading2 = false,
                dialogData = getString(title) to getString(message)
            )
        }
    }

    // Loads full track list
    private fun loadTracks(playlist: PlaylistInfo) {
        update(LoadedStateUpdater())
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = playlistStore.loadTracks(playlist)) {
                is LoadResult.Success -> (result.value as? List<*>)?.let {
                    update(TrackListUpdater(it))
                }
                is LoadResult.Failure -> update(PairLoader(result.code))
            }
        }
    }

    // Reports the playlist with a category chosen by its type and active state
    private fun assignCategory(playlist: PlaylistInfo) {
        val category = if (playlist.isActive) {
            when (playlist.type) {
                is PlaylistType.OwnMusic -> PlaylistCategory.MUSIC_ACTIVE
                is PlaylistType.Photo -> PlaylistCategory.PHOTO_ACTIVE
                is PlaylistType.StockMusic -> PlaylistCategory.MUSIC_ACTIVE
                is PlaylistType.Video -> PlaylistCategory.VIDEO_ACTIVE
            }
        } else {
            when (playlist.type) {
                is PlaylistType.OwnMusic -> PlaylistCategory.MUSIC_INACTIVE
                is PlaylistType.Photo -> PlaylistCategory.PHOTO_INACTIVE
                is PlaylistType.StockMusic -> PlaylistCategory.MUSIC_INACTIVE
                is PlaylistType.Video -> PlaylistCategory.VIDEO_INACTIVE
            }
        }
        playlistManager.report(category, listOf(PlaylistEntry(playlist.id)))
    }
}
