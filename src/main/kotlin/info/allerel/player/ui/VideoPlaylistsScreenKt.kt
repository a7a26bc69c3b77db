/*
 * Shows a playlist grid with an optional details panel to its right, using a Koin-provided
 * playlists view model. On first composition it requests playlists, then listens to navigation
 * events. A details route picks the matching playlist from the current state, which opens the
 * panel and drops the grid from 5 to 3 columns. The selection is local Compose state, cleared by
 * the grid's callback or by a refresh.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppInfo
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistsEvent as PlaylistsScreenEvent
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.ui.components.FullScreenLoader as PlaylistStatusBanner
import info.allerel.player.ui.components.RefreshFab as RefreshButton
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.ExternalPlaylistsView as PlaylistsGrid

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun VideoPlaylistsScreen() {
    // The video-specific view model is resolved here, so ExpandedMediaScreen only depends on the
    // base PlaylistsViewModel type.
    val viewModel: VideoPlaylistsViewModel = koinViewModel()
    ExpandedMediaScreen(
        viewModel = viewModel,
    )
}

@Composable
fun ExpandedMediaScreen(
    viewModel: PlaylistsViewModel,
    appInfo: AppInfo = koinInject(),
) {
    val state = viewModel.state.collectAsState()
    // Set only through the details container's onShowFullScreenLoader callback, and it drives
    // PlaylistStatusBanner.
    var appInitialized by remember { mutableStateOf(false) }
    var selectedPlaylist: PlaylistInfo? by remember { mutableStateOf(null) }
    // Fewer grid columns while the details panel takes part of the row
    val columnsCount =
        remember(selectedPlaylist) {
            if (selectedPlaylist != null) {
                3
            } else {
                5
            }
        }

    // Keyed on Unit, so it runs once per composition lifetime; collect suspends for the rest of
    // it.
    LaunchedEffect(Unit) {
        viewModel.onEvent(PlaylistsScreenEvent.RequestPlaylists)
        viewModel.navigationEvents.collect {
            if (it is MainRouting.PlaylistDetails) {
                // Contents are read when the event arrives. If they have not loaded yet, or no
                // entry matches both id and type, the result is null.
                val playlistsContents = viewModel.state.value.contents
                val targetPlaylist =
                    playlistsContents.firstOrNull { c ->
                        c.id == it.playlistId && c.type == it.playlistType
                    }
                // A null match also closes any panel that was already open.
                selectedPlaylist = targetPlaylist
            }
        }
    }

    Row(modifier = Modifier.fillMaxSize()) {
        // With the panel open, the weights 1 and 0.45 give the grid about 69% of the row width.
        Box(modifier = Modifier.weight(1f)) {
            PlaylistsGrid(viewModel, state.value, columnsCount) {
                selectedPlaylist = null
            }

            if (!appInfo.isDebug) {
                RefreshButton(Modifier.align(Alignment.BottomEnd).padding(16.dp)) {
                    // Taps are ignored while a load is running; otherwise the panel is closed
                    // before the forced reload.
                    if (!state.value.isLoading) {
                        selectedPlaylist = null
                        viewModel.onEvent(PlaylistsScreenEvent.ForceUpdatePlaylists)
                    }
                }
            }
        }

        if (selectedPlaylist != null) {
            Spacer(
                modifier = Modifier.fillMaxHeight().width(1.dp).background(AppColors.divider),
            )
            // The non-null assertion relies on the check just above, because a delegated var
            // cannot be smart-cast.
            ExpandedDetailsContainer(
                Modifier.weight(0.45f).fillMaxHeight().navigationBarsPadding(),
                selectedPlaylist!!,
                isAvailableChangedPlaylist = true,
                onShowFullScreenLoader = { appInitialized = it },
            )
        }
    }

    PlaylistStatusBanner(
        active = appInitialized,
    )
}
