/*
 * Listens to the own-music view model's navigation events and passes each one to the common
 * handler. Both music view models and the shared selected-playlist state go along with it. The
 * stock-music launcher does the same from the other side, so both lists share one handler and one
 * selection.
 */
package info.allerel.player.ui

import androidx.compose.runtime.MutableState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.CoroutineScope

// Forwards the navigation events of the own music playlists to the music screen's handler.
internal class OwnPlaylistsNavigationLauncher(
    private val ownMusicViewModel: OwnMusicPlaylistsViewModel,
    private val stockMusicViewModel: StockMusicPlaylistsViewModel,
    private val selected: MutableState<PlaylistInfo?>,
) {
    suspend fun runSuspend(scope: CoroutineScope) {
        // Events are handled one at a time in arrival order, and runSuspend does not return while
        // collection goes on.
        ownMusicViewModel.navigationEvents.collect { routing: MainRouting ->
            handleNavigationEvent(ownMusicViewModel, stockMusicViewModel, selected, routing)
        }
    }
}
