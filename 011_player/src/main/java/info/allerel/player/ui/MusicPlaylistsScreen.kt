/*
 * Shows a playlists screen: a header with a back action above a two-column grid of playlists. The
 * view model's uiState is collected as Compose state, so the grid recomposes whenever new
 * playlists arrive. A one-time effect asks the view model for playlists on first composition.
 * Tapping a playlist passes a details route to the caller's navigate callback.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.models.PlaylistsEvent
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.playlist.HeaderBar
import info.allerel.player.ui.playlist.PlaylistsContainer
import info.allerel.player.ui.playlist.PlaylistsGrid

@Composable
fun MusicPlaylistsScreen(
    header: String,
    viewModel: PlaylistsViewModel,
    onPopBackStack: () -> Unit,
    onNavigate: (MainRouting) -> Unit
) {
    // Each new state from the view model recomposes this screen.
    val state by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the request runs once when the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.handleAction(PlaylistsEvent.RequestPlaylists) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .statusBarsPadding()
    ) {
        HeaderBar(header) { onPopBackStack() }
        Spacer(modifier = Modifier.height(16.dp))
        // The container gets both the state and the view model, and the grid is passed to it as
        // content.
        PlaylistsContainer(Modifier.fillMaxSize(), state, viewModel) {
            // Two playlists per row; selecting one opens its details.
            PlaylistsGrid(state.playlists, 2) { info ->
                onNavigate(MainRouting.PlaylistDetails(info))
            }
        }
    }
}
