/*
 * Listens to the stock-music view model's navigation events and passes each one to the common
 * handler. Both music view models and the shared selected-playlist state go along with it. This
 * mirrors the own-music launcher, so both lists share one handler and one selection.
 */
package info.allerel.player.ui

import androidx.compose.runtime.MutableState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.CoroutineScope

// Forwards the navigation events of the stock music playlists to the music screen's handler.
internal class StockPlaylistsNavigationLauncher(
    private val stockMusicViewModel: StockMusicPlaylistsViewModel,
    private val ownMusicViewModel: OwnMusicPlaylistsViewModel,
    private val selected: MutableState<PlaylistInfo?>,
) {
    suspend fun runSuspend(scope: CoroutineScope) {
        // The handler gets own-music first, then stock-music, although this constructor takes
        // stock-music first.
        stockMusicViewModel.navigationEvents.collect { routing: MainRouting ->
            handleNavigationEvent(ownMusicViewModel, stockMusicViewModel, selected, routing)
        }
    }
}
