/*
 * Drives the playlist details screen by routing UI events to handlers that pass reducer objects to
 * updateState, with repository work on Dispatchers.IO. A toggle marks the screen loading and
 * notifies the player controller, then activates or deactivates the playlist in the cache. On
 * success it shows and broadcasts the flipped playlist and reloads the current profile; on error
 * the code is reused as a page for the confirmation dialog. Choosing a different playlist resets
 * state and loads its tracks.
 */
package info.allerel.player.ui.details

import info.allerel.player.AppContext
import info.allerel.player.PlaylistIcon
import info.allerel.player.domain.Library
import info.allerel.player.domain.PlaylistCache
import info.allerel.player.domain.status.Status
import info.allerel.player.domain.status.StatusStore
import info.allerel.player.domain.provider.RepositoryProvider
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistDialogEvent
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistResult
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.Track2
import info.allerel.player.params.PlaylistIdParam
import info.allerel.player.ui.NavigateEvent
import info.allerel.player.ui.PlaylistBus
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class PlaylistViewModel(
    private val repository: PlaylistCache,
    private val profile: Library,
    private val repositoryProvider: RepositoryProvider,
    private val playerController: AppContext,
) : BaseViewModel<PlaylistDetailsScreenState, MainRouting>(
    initialState = PlaylistDetailsScreenState()
) {

    /**
     * Each dialog event goes to its own handler, and NavigateEvent goes to the base class's
     * navigate.
     */
    fun handleEvent(event: UiEvent) {
        when (event) {
            is PlaylistDialogEvent -> when (event) {
                is PlaylistDialogEvent.ConfirmChangePlaylist -> handleItemClick(event)
                is PlaylistDialogEvent.NewPlaylist -> selectPlaylist(event.playlist)
                is PlaylistDialogEvent.SetButtonClick -> handleSelection(event)
            }
            is NavigateEvent -> navigate(event)
        }
    }

    private fun selectPlaylist(playlistInfo: PlaylistInfo) {
        // Choosing the playlist already on screen does nothing, so its tracks are not loaded
        // again.
        if (uiState().value.playlist.id == playlistInfo.id) return
        updateState(ResetPlaylistUpdate(playlistInfo))
        loadPlaylistItems(playlistInfo)
    }

    private fun handleItemClick(event: PlaylistDialogEvent.ConfirmChangePlaylist) {
        val playlistInfo = event.playlist
        // The loading state is set before the background work starts, so it is already showing
        // while the repository call runs.
        updateState(ActivatePlaylistUpdate(playlistInfo))
        viewModelScope.launch(Dispatchers.IO) {
            // The player is told using the pre-toggle isActive flag, before the repository result
            // is known.
            notifyPlayer(playlistInfo)
            // An active playlist gets deactivated, an inactive one activated
            val result = if (playlistInfo.isActive) {
                repository.deactivate(playlistInfo)
            } else {
                repository.activate(playlistInfo)
            }
            // Only a Success holding Unit counts as done; a Success with any other value changes
            // nothing here.
            if (result is PlaylistResult.Success<*> && result.value is Unit) {
                // Example: an active playlist deactivated successfully becomes a copy with
                // isActive false, which is then shown, emitted on PlaylistBus and followed by a
                // profile reload.
                val new = playlistInfo.copy(isActive = !playlistInfo.isActive)
                updateState(DeactivatePlaylistUpdate(new))
                PlaylistBus.emit(new)
                reload(profile.currentProfile().code)
            }
            if (result is PlaylistResult.Error<*>) {
                // The error code is used as the page number, so the dialog texts come from
                // AppGraph.Texts.forPage with that code.
                loadPage(result.code)
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        val playlistInfo = uiState().value.playlist
        // DISMISSED is written to the current profile's status store before the reducer is applied
        // to the playlist on screen.
        provider().set(Status.DISMISSED)
        updateState(PlaylistActivationUpdate(playlistInfo))
    }

    /**
     * The store is looked up by the profile that is current at call time, so a profile switch is
     * picked up on the next call.
     */
    internal fun provider(): StatusStore = repositoryProvider.forProfile(profile.currentProfile().code)

    override fun onPageRequested(page: Int, isFavorite: Boolean) {
        super.onPageRequested(page, isFavorite)
        // After the base class handles the request, the confirmation dialog for that page is
        // built; isFavorite is only passed on to the base.
        loadPage(page)
    }

    private fun loadPage(page: Int) {
        val playlistInfo = uiState().value.playlist
        updateState(PlaylistStateLoader(page, playlistInfo))
    }

    private fun handleSelection(event: PlaylistDialogEvent.SetButtonClick) {
        val playlistInfo = event.playlist
        updateState(PlaylistInfoUpdate(playlistInfo, this))
    }

    private fun loadPlaylistItems(playlistInfo: PlaylistInfo) {
        // This update is applied at once on the caller's thread, before the load is launched.
        updateState(InactiveUpdate())
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.loadItems(playlistInfo)
            // A Success holding a List replaces the tracks, an Error's code goes to
            // PairLoadUpdate, and any other result changes nothing.
            if (result is PlaylistResult.Success<*> && result.value is List<*>) {
                updateState(TrackListUpdate(result.value as List<Track2>))
            }
            if (result is PlaylistResult.Error<*>) {
                updateState(PairLoadUpdate(result.code))
            }
        }
    }

    // Picks the event by the playlist's current state and content type
    private fun notifyPlayer(playlistInfo: PlaylistInfo) {
        // OwnMusic and StockMusic share the music icons. Example: an active Video playlist sends
        // ACTIVE_VIDEO.
        val icon = if (playlistInfo.isActive) {
            when (playlistInfo.type) {
                is PlaylistType.OwnMusic -> PlaylistIcon.ACTIVE_MUSIC
                is PlaylistType.Photo -> PlaylistIcon.ACTIVE_PHOTO
                is PlaylistType.StockMusic -> PlaylistIcon.ACTIVE_MUSIC
                is PlaylistType.Video -> PlaylistIcon.ACTIVE_VIDEO
            }
        } else {
            when (playlistInfo.type) {
                is PlaylistType.OwnMusic -> PlaylistIcon.INACTIVE_MUSIC
                is PlaylistType.Photo -> PlaylistIcon.INACTIVE_PHOTO
                is PlaylistType.StockMusic -> PlaylistIcon.INACTIVE_MUSIC
                is PlaylistType.Video -> PlaylistIcon.INACTIVE_VIDEO
            }
        }
        // The chosen icon is sent with the playlist id as its only parameter.
        playerController.dispatch(icon, listOf(PlaylistIdParam(playlistInfo.id)))
    }
}
