/*
 * Drives the playlist details screen. It fetches a playlist by object code, type and id, then
 * loads that playlist's tracks. Setting or removing a playlist waits for a confirm event, which
 * reports the change to the playlist manager, assigns it on the server and requests fresh data.
 * Requests for any object other than the session's current one are refused with code 404001. Most
 * state changes go through updater objects passed to updateState, and the server calls run on the
 * IO dispatcher.
 */
package info.allerel.player.ui.playlist

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppStrings
import info.allerel.player.BaseWindowViewModel
import info.allerel.player.domain.PlayerRepository as PlaylistStore
import info.allerel.player.domain.PlaylistFetcher
import info.allerel.player.domain.SessionManager
import info.allerel.player.domain.current
import info.allerel.player.domain.routing.RouteResolver
import info.allerel.player.domain.analytics.AnalyticsEvent
import info.allerel.player.domain.analytics.Route
import info.allerel.player.domain.analytics.log
import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.ApiResult as LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.TrackInfo
import info.allerel.player.PlayerEvent as PlaylistCategory
import info.allerel.player.PlayerEventListener as PlaylistManager
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.PlaylistKey.PlaylistId as PlaylistEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class PlaylistViewModel(
    private val playlistStore: PlaylistStore,
    private val trackFetcher: PlaylistFetcher,
    internal val session: SessionManager,
    private val routeResolver: RouteResolver,
    private val playlistManager: PlaylistManager,
) : BaseWindowViewModel<PlaylistDetailsScreenState, MainRouting>(PlaylistDetailsScreenState()) {

    // Resolves current player route
    private fun resolveRoute(): Route = routeResolver.resolve(session.current().code)

    // Main entry for UI events
    override fun onEvent(action: UiEvent) {
        when (action) {
            is PlaylistDetailsEvent -> when (action) {
                is PlaylistDetailsEvent.LoadPlaylist -> handleCodeEntered(action)
                is PlaylistDetailsEvent.SetButtonClick -> handleSetButtonClick(action)
                is PlaylistDetailsEvent.ConfirmChangePlaylist -> handleSelected(action)
                is PlaylistDetailsEvent.NewPlaylist -> openPlaylist(action.playlist)
            }
            is DialogEvent -> handleUiEvent(action)
        }
    }

    // Resets the playlist's active flag and loads its tracks
    private fun openPlaylist(playlist: PlaylistInfo) {
        // The playlist is put into state before its tracks are fetched.
        updateState(ResetPlaylistActive(playlist))
        loadTracks(playlist)
    }

    // Handles initial playlist load request
    private fun handleCodeEntered(event: PlaylistDetailsEvent.LoadPlaylist) {
        // The event is applied to state before the check, so a refused request still leaves its
        // values there.
        updateState(ApplyPlaybackInfo(event))
        // For example, if the event's code differs from the current session's code, an error
        // dialog for 404001 is shown and nothing is fetched.
        if (event.objectCode != session.current().code) {
            showError(404001)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A success whose value is not a PlaylistInfo changes nothing.
            when (
                val result = trackFetcher.fetchPlaylistAt(
                    event.objectCode,
                    event.playlistType,
                    event.playlistId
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
        updateState(ActivatePlaylist(playlist))
        viewModelScope.launch(Dispatchers.IO) {
            // An empty stored code falls back to the session's own code, which then always passes
            // the check below.
            val code = state.value.objectCode.ifEmpty { session.current().code }
            if (code != session.current().code) {
                // A mismatch here goes through loadPage with the current playlist, not through
                // showError.
                loadPage(404001)
                return@launch
            }
            // The category is reported before the server call, so it is sent even when the
            // assignment fails.
            assignCategory(playlist)
            when (val result = trackFetcher.assignPlaylist(code, playlist)) {
                is LoadResult.Success -> {
                    (result.value as? PlaylistInfo)?.let { deactivated ->
                        updateState(DeactivatePlaylist(deactivated))
                        // After the returned playlist is applied, data for the same code is
                        // requested again.
                        requestData(code)
                    }
                }
                is LoadResult.Failure -> loadPage(result.code)
            }
        }
    }

    private fun handleSetButtonClick(event: PlaylistDetailsEvent.SetButtonClick) {
        val playlist = event.playlist
        // The set button only records the playlist and this view model in state; nothing is
        // assigned until ConfirmChangePlaylist arrives.
        updateState(UpdatePlaylistOwner(playlist, this@PlaylistViewModel))
    }

    // Called when the object's configuration is downloaded again after the change
    override fun onSuccess() {
        // The base handling runs first; then the OPEN event is logged for the route of the current
        // session's code, and the state is refreshed with its playlist.
        super.onSuccess()
        val playlist = state.value.playlist
        resolveRoute().log(AnalyticsEvent.OPEN)
        updateState(PlaylistRefreshLambda(playlist))
    }

    override fun onResult(attempt: Int, retry: Boolean) {
        super.onResult(attempt, retry)
        // The attempt value is handed to loadPage as its code.
        loadPage(attempt)
    }

    // Passes the code together with the current playlist to the state
    private fun loadPage(page: Int) {
        val playlist = state.value.playlist
        updateState(PlaylistStateLoader(page, playlist))
    }

    // Shows error dialog with the title and message resolved for the code
    private fun showError(code: Int) {
        updateState { input ->
            val (title, message) = AppStrings.errorResolver(code)
            input.copy(
                fullScreenLoading = false,
                errorMsg = getString(title) to getString(message)
            )
        }
    }

    // Loads full track list
    private fun loadTracks(playlist: PlaylistInfo) {
        updateState(LoadedStateUpdater())
        viewModelScope.launch(Dispatchers.IO) {
            // A success value that is not a List leaves the tracks unset; the element type is not
            // checked by the cast.
            when (val result = playlistStore.getPlaylistTracks(playlist)) {
                is LoadResult.Success -> (result.value as? List<TrackInfo>)?.let {
                    updateState(TrackListUpdater(it))
                }
                is LoadResult.Failure -> updateState(PairLoader(result.code))
            }
        }
    }

    // Reports the playlist with an event chosen by its type and active state (an active one is removed)
    private fun assignCategory(playlist: PlaylistInfo) {
        // An active playlist maps to a REMOVE event and an inactive one to a SET event; OwnMusic
        // and StockMusic share the music events, so an active Photo playlist gives
        // REMOVE_PHOTO_PLAYLIST.
        val category = if (playlist.isActive) {
            when (playlist.type) {
                is PlaylistType.OwnMusic -> PlaylistCategory.REMOVE_MUSIC_PLAYLIST
                is PlaylistType.Photo -> PlaylistCategory.REMOVE_PHOTO_PLAYLIST
                is PlaylistType.StockMusic -> PlaylistCategory.REMOVE_MUSIC_PLAYLIST
                is PlaylistType.Video -> PlaylistCategory.REMOVE_VIDEO_PLAYLIST
            }
        } else {
            when (playlist.type) {
                is PlaylistType.OwnMusic -> PlaylistCategory.SET_MUSIC_PLAYLIST
                is PlaylistType.Photo -> PlaylistCategory.SET_PHOTO_PLAYLIST
                is PlaylistType.StockMusic -> PlaylistCategory.SET_MUSIC_PLAYLIST
                is PlaylistType.Video -> PlaylistCategory.SET_VIDEO_PLAYLIST
            }
        }
        // The event carries a one-element list holding the playlist's id.
        playlistManager.onEvent(category, listOf(PlaylistEntry(playlist.id)))
    }
}
