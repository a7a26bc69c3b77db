/*
 * Renders a full-screen playlists page from a view model's state. On first composition it asks the
 * view model once for playlists and then relays the view model's navigation events to the caller.
 * The page shows a top bar over a two-column playlist grid, and grid clicks go back to the view
 * model as events.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistsEvent
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.cards.MediaContent
import info.allerel.player.ui.cards.TopBar
import info.allerel.player.ui.cards.VerticalPlaylistView
import info.allerel.player.ui.navigation.MainRouting

@Composable
fun MusicPlaylistsScreen(
    header: String,
    viewModel: PlaylistsViewModel,
    onPopBackStack: () -> Unit,
    onNavigate: (MainRouting) -> Unit,
) {

    val state = viewModel.state.collectAsState()
    // Keyed on Unit, the effect starts once per entry into composition, so recompositions do not
    // resend the request or restart the collector.
    LaunchedEffect(Unit) {
        // Sent before collecting, because collect suspends and nothing after it runs until the
        // flow ends.
        viewModel.onEvent(PlaylistsEvent.RequestPlaylists)
        // Forwards navigation events from the view model until the effect is cancelled
        viewModel.navigationEvents.collect {
            onNavigate(it)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(color = AppTheme.Tokens.backgroundColor()).systemBarsPadding()
    ) {
        TopBar(
            header,
            onBackClick = {
                onPopBackStack()
            }
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The grid lambda reads state.value when invoked, so it shows the latest contents.
        MediaContent(
            modifier = Modifier.fillMaxSize(),
            state = state.value,
            eventHandler = viewModel,
            content = {
                val content = state.value.contents
                val ps: (PlaylistInfo) -> Unit = {
                    viewModel.onEvent(PlaylistsEvent.PlaylistClicked(it))
                }
                VerticalPlaylistView(content, itemsPerRow = 2, onClick = ps)
            },
        )
    }
}
