/*
 * Drives a playlist list screen for one playlist type, turning UI events into state changes and
 * navigation. Loading runs on the IO dispatcher through the repository and stores either the list
 * or a resolved pair of error strings in state. Subclasses supply the repository and type. The
 * init block starts collecting PlaylistBus, so active-playlist changes made elsewhere update the
 * isActive flags in the loaded list.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppGraph
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistResult
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.PlaylistsEvent
import info.allerel.player.models.PlaylistsScreenState
import info.allerel.player.models.isMusic
import info.allerel.player.models.isVideo
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

abstract class PlaylistsViewModel(
    private val repository: PlaylistRepository,
    private val playlistType: PlaylistType
) : BaseViewModel<PlaylistsScreenState, MainRouting>(initState = PlaylistsScreenState()) {

    init {
        observeActivePlaylist()
    }

    override fun handleAction(action: UiEvent) {
        when(action) {
            is PlaylistsEvent.PlaylistClicked -> openPlaylist(action.title)
            is PlaylistsEvent.ExpandedPlaylistsClick -> showMusicPlaylists(action)
            PlaylistsEvent.RequestPlaylists -> requestPlaylists()
            PlaylistsEvent.ForceUpdatePlaylists -> reloadPlaylists()
        }
    }

    private fun openPlaylist(playlistInfo: PlaylistInfo) {
        updateState {
            copy(
                selectedPlaylist = playlistInfo
            )
        }
        navigateTo(MainRouting.PlaylistDetails(playlistInfo))
    }

    private fun requestPlaylists(forceUpdate: Boolean = false) {
        val currentData = state.value.contents
        // Skips loading when contents are already present, so repeated requests don't refetch; a
        // forced reload clears the list first to get past this check.
        if (currentData.isNotEmpty()) return

        updateState { copy(isLoading = true, errorMsg = null) }
        viewModelScope.launch(Dispatchers.IO) {
            // A forced load asks the repository to refresh; otherwise it uses getPlaylists.
            val result = if (forceUpdate) {
                repository.refreshPlaylists(playlistType)
            } else {
                repository.getPlaylists(playlistType)
            }
            if (result is PlaylistResult.Success) {
                val data = result.data as? List<PlaylistInfo>
                if (data != null) {
                    updateState {
                        copy(
                            isLoading = false,
                            contents = data
                        )
                    }
                }
            }
            if (result is PlaylistResult.Failure) {
                val errorCode = result.code
                result.dismiss()
                updateState {
                    // The resolver returns two string resources, which are resolved in order into
                    // the errorMsg pair.
                    val errorRes = AppGraph.Holder.errorResolver(errorCode)
                    copy(
                        isLoading = false,
                        errorMsg = getString(errorRes.first) to getString(errorRes.second)
                    )
                }
            }
        }
    }

    private fun showMusicPlaylists(action: PlaylistsEvent.ExpandedPlaylistsClick) {
        val currentState = state.value
        // Ignores clicks while loading or before any playlists have been loaded.
        if (currentState.isLoading || currentState.contents.isEmpty()) return
        navigateTo(MainRouting.MusicPlaylists(action.title, action.type))
    }

    // Keeps only one active playlist in the list
    private fun updateActivePlaylist(activeInfo: PlaylistInfo) {
        // Ignores events of the other media kind; for example, a video playlist event is dropped
        // on a music screen.
        if (activeInfo.type.isVideo && playlistType.isMusic ||
            activeInfo.type.isMusic && playlistType.isVideo) return

        updateState {
            val currentList = contents
            // Example: ids 1, 2, 3 with 2 active. An active event for 3 gives false, false, true.
            // An inactive event for 2 only sets 2 to false.
            val newList = if (activeInfo.isActive) {
                currentList.map { it.copy(isActive = it.id == activeInfo.id) }
            } else {
                currentList.map { if (it.id == activeInfo.id) it.copy(isActive = false) else it }
            }
            copy(contents = newList)
        }
    }

    private fun reloadPlaylists() {
        // Emptying contents lets requestPlaylists pass its early return; the selection is dropped
        // too.
        updateState { copy(contents = emptyList(), selectedPlaylist = null) }
        requestPlaylists(true)
    }

    private fun observeActivePlaylist() {
        viewModelScope.launch {
            // The bus replays its last value, so a new collector applies it at once. If contents
            // haven't loaded yet, it maps an empty list and changes nothing.
            PlaylistBus.events.collect { activePlaylistInfo ->
                updateActivePlaylist(activePlaylistInfo)
            }
        }
    }
}
