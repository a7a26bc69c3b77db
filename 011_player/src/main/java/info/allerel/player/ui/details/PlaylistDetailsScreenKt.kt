/*
 * Shows one playlist full screen. It loads the given playlist into a Koin-provided view model and
 * draws the playlist image under a tinted overlay, with a top bar and a details container on top.
 * A loading overlay and an optional dialog are layered above that. Everything reads from the view
 * model's state flow, and clicks go back through handleEvent.
 */
package info.allerel.player.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import info.allerel.player.models.PlaylistDetails
import info.allerel.player.models.PlaylistDialogEvent
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.playlist.PlaylistEntry
import info.allerel.player.ui.playlist.PlaylistLoadingOverlay
import info.allerel.player.ui.playlist.PlaylistDetailsContent
import info.allerel.player.ui.playlist.PlaylistEntryContent
import info.allerel.player.ui.playlist.PlaylistTopBar
import info.allerel.player.ui.playlist.TrackImage
import org.koin.androidx.compose.koinViewModel

@Composable
fun PlaylistDetailsScreen(playlistInfo: PlaylistInfo, viewModel: PlaylistViewModel = koinViewModel(), isAvailableChangedPlaylist: Boolean = true, onPopBackStack: () -> Unit) {
    val state by viewModel.state.collectAsState()

    // Keyed on playlistInfo, so NewPlaylist is sent on first composition and again only when a
    // different playlist is passed. Plain recomposition does not resend it.
    LaunchedEffect(playlistInfo) {
        viewModel.handleEvent(PlaylistDialogEvent.NewPlaylist(playlistInfo))
    }
    Box(
        modifier = Modifier.fillMaxSize().background(AppTheme.Colors.background),
    ) {
        TrackImage(Modifier.fillMaxWidth(), state.playlist.image, cornerRadius = 0.dp, alpha = .9f)
        // Fills the box above the image to tint it with the overlay colour.
        Spacer(Modifier.fillMaxSize().background(AppTheme.Colors.overlay))
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
        ) {
            PlaylistTopBar("", Color.DarkGray, onPopBackStack)
            PlaylistDetailsContainer(
                state = state,
                playlist = state.playlist,
                isAvailableChangedPlaylist = isAvailableChangedPlaylist,
                eventHandler = viewModel,
                onSetButtonClick = { viewModel.handleEvent(PlaylistDialogEvent.SetButtonClick(state.playlist)) },
            )
        }
    }
    // Placed after the Box so that, while fullScreenLoading is true, it draws over the whole
    // screen content.
    PlaylistLoadingOverlay(state.fullScreenLoading)

    // The dialog type picks the content: PlaylistDetails or PlaylistEntry each get their own
    // dialog, and any other value, null included, shows no dialog.
    when (state.dialogData) {
        is PlaylistDetails -> {
            PlaylistDetailsContent(state.dialogData as PlaylistDetails, viewModel)
        }
        is PlaylistEntry -> {
            PlaylistEntryContent(state.dialogData as PlaylistEntry, viewModel)
        }
        else -> {
        }
    }
}
