/*
 * Shows the details screen for one playlist and connects it to PlaylistViewModel. The composable
 * collects the view model's state, asks it to adopt a given playlist or load one when the inputs
 * change, and redraws from each new state. A full-width cover sits under a scrim, with the top bar
 * and PlaylistDetailsContent2 on top. After that come a loading banner and at most one dialog,
 * chosen by the type of dialogData.
 */
package info.allerel.player.ui.playlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import info.allerel.player.models.PlaylistDetailsEvent as PlaylistDetailsAction
import info.allerel.player.models.PlaylistDetailsScreenState as PlaylistDetailsState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.MainDialogData as TracksDialogData
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.cards.ChangePlaylistDialog
import info.allerel.player.ui.cards.ChangePlaylistDialogData
import info.allerel.player.ui.components.CoverImage
import info.allerel.player.ui.components.FullScreenLoader as PlaylistStatusBanner
import info.allerel.player.ui.components.MainDialog as PlaylistTracksSection
import info.allerel.player.ui.cards.TopBar

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PlaylistDetailsScreen(
    playlistInfo: PlaylistInfo? = null,
    objectCode: String = "",
    playlistId: Int = -1,
    playlistType: PlaylistType? = null,
    viewModel: PlaylistViewModel = koinViewModel(),
    isAvailableChangedPlaylist: Boolean = true,
    onPopBackStack: () -> Unit,
) {
    val state = viewModel.state.collectAsState()

    // Restarts whenever any of the four inputs changes, so the view model receives one event per
    // distinct input set.
    LaunchedEffect(
        playlistInfo,
        objectCode,
        playlistId,
        playlistType,
    ) {
        // A given playlistInfo takes priority over loading by type; when both are null no event is
        // sent and the current state stays.
        if (playlistInfo != null) {
            viewModel.onEvent((PlaylistDetailsAction.NewPlaylist(playlistInfo)))
        } else if (playlistType != null) {
            viewModel.onEvent(
                PlaylistDetailsAction.LoadPlaylist(
                    objectCode,
                    playlistId,
                    playlistType
                )
            )
        }
    }

    // Read once per composition so the cover, the content and the dialogs all use the same
    // snapshot.
    val currentState = state.readState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.background),
    ) {
        // Фоновое изображение
        val image = currentState.playlist.image
        // Box children draw in order, so the scrim Spacer covers this image and the Column draws
        // above both.
        CoverImage(
            modifier = Modifier.fillMaxWidth().alpha(0.9f),
            imageUrl = image,
            cornerRadius = 0.dp,
        )

        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(color = AppTheme.scrim),
        )

        Column(Modifier.fillMaxSize().systemBarsPadding()) {
            TopBar(
                title = "",
                icon = Color.White,
                onBackClick = onPopBackStack,
            )

            PlaylistDetailsContent2(
                currentState,
                currentState.playlist,
                isAvailableChangedPlaylist,
                viewModel
            ) {
                // The lambda holds the State, so the playlist sent is the one current at click
                // time, not the one from this composition.
                state.sendOpenInfo(viewModel)
            }
        }
    }

    PlaylistStatusBanner(
        currentState.fullScreenLoading
    )

    // Диалоги
    when (val dd = currentState.dialogData) {
        is TracksDialogData -> {
            PlaylistTracksSection(
                data = dd,
                eventHandler = viewModel,
            )
        }

        is ChangePlaylistDialogData -> {
            ChangePlaylistDialog(
                dd,
                viewModel,
            )
        }

        else -> {}
    }
}

private fun State<PlaylistDetailsState>.readState(): PlaylistDetailsState {
    return this.value
}

/**
 * Reads state.value when called rather than when the lambda was created.
 */
private fun State<PlaylistDetailsState>.sendOpenInfo(viewModel: PlaylistViewModel) {
    viewModel.onEvent(PlaylistDetailsAction.SetButtonClick(readState().playlist))
}
