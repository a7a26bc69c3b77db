/*
 * Loads the playlists of one playlist type for the current user's code into screen state, and
 * turns UI events into loads, reloads or navigation. State is keyed by objectCode: results and
 * errors from a background load are applied only if that code is still the one shown. A collector
 * started at construction listens to the fetcher's change stream and updates which playlist is
 * marked active.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppStrings
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.PlaylistFetcher
import info.allerel.player.domain.SessionManager
import info.allerel.player.domain.currentUser
import info.allerel.player.models.ApiResult as LoadResult
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.PlaylistsEvent
import info.allerel.player.models.PlaylistsScreenState
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString as a

abstract class PlaylistsViewModel(
    private val playlistRepository: PlaylistFetcher,
    private val userSession: SessionManager,
    private val playlistType: PlaylistType
) : BaseViewModel<PlaylistsScreenState, MainRouting>(
    initialState = PlaylistsScreenState()
) {

    init {
        observeSelection()
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            PlaylistsEvent.RequestPlaylists -> loadPlaylists()
            is PlaylistsEvent.ExpandedPlaylistsClick -> openMusicPlaylists(event)
            is PlaylistsEvent.PlaylistClicked -> openPlaylist(event.playlist)
            is PlaylistsEvent.ForceUpdatePlaylists -> resetAndReload()
        }
    }

    // Загрузка плейлистов
    private fun loadPlaylists(forceRefresh: Boolean = false) {
        val objectCode = userSession.currentUser().code
        // Skips fetching when this user's playlists are already present; a different user, empty
        // contents or a reset lets the load go ahead.
        if (state.value.objectCode == objectCode && state.value.contents.isNotEmpty()) {
            return
        }
        // Contents and selection survive only for the same user; switching users clears both
        // before the request starts.
        updateState {
            it.copy(
                objectCode = objectCode,
                isLoading = true,
                contents = if (it.objectCode == objectCode) it.contents else emptyList(),
                selectedPlaylist = if (it.objectCode == objectCode) it.selectedPlaylist else null,
                errorMsg = null
            )
        }

        viewModelScope.launch(Dispatchers.IO) {
            // forceRefresh picks refreshPlaylists over fetchPlaylists; only resetAndReload passes
            // true.
            val dataResult = if (forceRefresh) {
                playlistRepository.refreshPlaylists(objectCode, playlistType)
            } else {
                playlistRepository.fetchPlaylists(objectCode, playlistType)
            }
            ((dataResult as? LoadResult.Success)?.value as? List<PlaylistInfo>)?.let { content ->
                updateState {
                    // Drops the result if another user's code was set while the request ran.
                    if (it.objectCode == objectCode) {
                        it.copy(contents = content, isLoading = false)
                    } else {
                        it
                    }
                }
            }
            // The failure code is mapped to a pair of string resources, each resolved with
            // getString into the title and text of errorMsg.
            if (dataResult is LoadResult.Failure) {
                val line = dataResult.code
                updateState { action ->
                    if (action.objectCode != objectCode) {
                        return@updateState action
                    }
                    val errorMsg = AppStrings.messageFor(line)
                    action.copy(
                        isLoading = false,
                        errorMsg = a(errorMsg.first) to a(errorMsg.second)
                    )
                }
            }

        }
    }

    // Отслеживание изменений плейлиста
    private fun observeSelection() {
        viewModelScope.launch {
            // Only change events for the code currently in state are applied.
            playlistRepository.changes.collect { e ->
                if (e.objectCode == state.value.objectCode) setActivePlaylist(e.playlist)
            }
        }
    }

    private fun openPlaylist(playlist: PlaylistInfo) {
        // Falls back to the current user's code when state has none yet, which covers null or
        // empty.
        val objectCode = state.value.objectCode.takeIf { !it.isNullOrEmpty() } ?: userSession.currentUser().code
        updateState { it.copy(selectedPlaylist = playlist) }
        navigate(MainRouting.PlaylistDetails(objectCode, playlist.id, playlist.type))
    }

    private fun openMusicPlaylists(playlist: PlaylistsEvent.ExpandedPlaylistsClick) {
        // Navigation is ignored while loading or when there is nothing to show.
        state.value.takeIf { it.isLoading.not() && it.contents.isNotEmpty() }?.run {
            navigate(MainRouting.MusicPlaylists(playlist.title, playlist.type))
        }
    }

    private fun setActivePlaylist(playlist: PlaylistInfo) {
        // Changes for playlist types that are not compatible with this screen's type are ignored.
        if (!PlaylistTypeMatcher.isCompatible(playlistType, playlist.type)) return
        updateState { current ->
            val playlists = current.contents
            // For example, with ids 1, 2 and 3 where 1 is active, an active event for 3 leaves
            // only 3 active. An inactive event for 1 clears just 1 and leaves the others
            // unchanged.
            val updatedPlaylists = if (playlist.isActive) {
                playlists.map { it.copy(isActive = it.id == playlist.id) }
            } else {
                playlists.map { if (it.id == playlist.id) it.copy(isActive = false) else it }
            }
            current.copy(contents = updatedPlaylists)
        }
    }

    // Сброс и перезагрузка
    private fun resetAndReload() {
        // Emptying contents gets past the early return in loadPlaylists, so the forced refresh
        // really runs.
        updateState {
            it.copy(
                contents = emptyList(),
                selectedPlaylist = null
            )
        }
        loadPlaylists(true)
    }

}
