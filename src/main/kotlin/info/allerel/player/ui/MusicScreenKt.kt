/*
 * Shows a two-tab music screen. Each tab holds a grid of playlists, and a side panel shows the
 * details of the selected playlist. On first composition both playlist view models are forced to
 * reload, and their navigation events set selectedPlaylist. A non-null selectedPlaylist opens the
 * panel and narrows the grids from 5 to 3 columns. The panel's loading state is passed back up
 * into a full-screen loader flag owned by MusicScreen. The refresh button and the grids'
 * onForceUpdate callbacks clear the selection, which closes the panel.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppInfo
import info.allerel.player.models.MainDialogData as InfoDialogData
import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.PlaylistsEvent as PlaylistsScreenEvent
import info.allerel.player.models.PlaylistsScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.cards.ChangePlaylistDialog
import info.allerel.player.ui.cards.ChangePlaylistDialogData
import info.allerel.player.ui.cards.ContentTabSimpleMedia
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.MainDialog as InfoDialog
import info.allerel.player.ui.cards.MediaContent
import info.allerel.player.ui.cards.MusicSource
import info.allerel.player.ui.components.RefreshFab as RefreshButton
import info.allerel.player.ui.cards.VerticalPlaylistView
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.playlist.PlaylistDetailsContent2
import info.allerel.player.ui.playlist.PlaylistViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MusicScreen(
    ownViewModel: OwnMusicPlaylistsViewModel = koinViewModel(),
    stockViewModel: StockMusicViewModel = koinViewModel(),
    appInfo: AppInfo = koinInject()
) {
    // The page count equals the number of MusicSource entries, and pages map to tabs by position:
    // index 0 is own music and index 1 is stock music.
    val pagerState = rememberPagerState { MusicSource.entries.size }
    val scope = rememberCoroutineScope()
    val ownState by ownViewModel.state.collectAsState()
    val stockState by stockViewModel.state.collectAsState()
    // This is the single switch for the details panel: null hides it, and any playlist shows it.
    var selectedPlaylist by remember { mutableStateOf<PlaylistInfo?>(null) }
    // Fewer columns while the details panel takes part of the screen
    val columnCount = remember(selectedPlaylist) { if (selectedPlaylist == null) 5 else 3 }
    var showFullScreenLoader by remember { mutableStateOf(false) }

    // Selects the playlist that a navigation route points to
    fun selectPlaylist(routing: MainRouting) {
        if (routing is MainRouting.PlaylistDetails) {
            val playlists = when (routing.playlistType) {
                is PlaylistType.OwnMusic -> ownViewModel.state.value.contents
                is PlaylistType.StockMusic -> stockViewModel.state.value.contents
                else -> emptyList()
            }
            selectedPlaylist = playlists.firstOrNull { it.id == routing.playlistId }
        }
    }

    // Runs once per entry into composition. Each collector runs in its own child coroutine because
    // collect never returns, so a single sequential collect would block the second one. Both
    // collectors are cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        ownViewModel.onEvent(PlaylistsScreenEvent.ForceUpdatePlaylists)
        stockViewModel.onEvent(PlaylistsScreenEvent.ForceUpdatePlaylists)
        launch {
            ownViewModel.navigationEvents.collect { selectPlaylist(it) }
        }
        launch {
            stockViewModel.navigationEvents.collect { selectPlaylist(it) }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Colors.background)
    ) {
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
            ) {
                ContentTabSimpleMedia(
                    selectedTab = pagerState.currentPage,
                    onSelected = { page -> scope.launch { pagerState.animateScrollToPage(page) } }
                )
                // Swiping is disabled, so pages change only through the tab row, which animates
                // the scroll in the screen's coroutine scope.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f),
                    userScrollEnabled = false
                ) { page ->
                    when (page) {
                        0 -> ExternalPlaylistsView(
                            eventHandler = ownViewModel,
                            state = ownState,
                            columnCount = columnCount,
                            onForceUpdate = { selectedPlaylist = null }
                        )
                        1 -> ExternalPlaylistsView(
                            eventHandler = stockViewModel,
                            state = stockState,
                            columnCount = columnCount,
                            onForceUpdate = { selectedPlaylist = null }
                        )
                    }
                }
            }
            if (!appInfo.isTv) {
                RefreshButton(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp)
                ) {
                    // Ignores taps while either list is still loading, so reloads cannot overlap.
                    // The selection is cleared before the reload, so the panel closes first.
                    if (!ownState.isLoading && !stockState.isLoading) {
                        selectedPlaylist = null
                        ownViewModel.onEvent(PlaylistsScreenEvent.ForceUpdatePlaylists)
                        stockViewModel.onEvent(PlaylistsScreenEvent.ForceUpdatePlaylists)
                    }
                }
            }
        }

        // The left Box has weight 1 and the panel has weight 0.45. After the 1 dp divider, the
        // panel gets 0.45 / 1.45, about 31% of the remaining width.
        if (selectedPlaylist != null) {
            Spacer(
                Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(AppTheme.Dividers.color)
            )
            // The !! is needed because selectedPlaylist is a delegated property, which Kotlin
            // cannot smart-cast after the null check above.
            ExpandedDetailsContainer(
                modifier = Modifier
                    .weight(0.45f)
                    .fillMaxHeight(),
                playlistInfo = selectedPlaylist!!,
                isAvailableChangedPlaylist = true,
                onShowFullScreenLoader = { showFullScreenLoader = it }
            )
        }
    }
    // Emitted outside the Row. Its visibility depends only on the flag that the details panel
    // sets.
    FullScreenLoader(showFullScreenLoader)
}

/**
 * Loads the given playlist into PlaylistViewModel, reports that view model's loading state to the
 * caller, and shows whichever dialog the view model's state asks for.
 */
@Composable
fun ExpandedDetailsContainer(
    modifier: Modifier = Modifier,
    playlistInfo: PlaylistInfo,
    viewModel: PlaylistViewModel = koinViewModel(),
    isAvailableChangedPlaylist: Boolean,
    onShowFullScreenLoader: (Boolean) -> Unit = {}
) {
    val state by viewModel.state.collectAsState()

    // Keyed on playlistInfo, so choosing a different playlist sends NewPlaylist again, while
    // recomposing with an equal playlist does not.
    LaunchedEffect(playlistInfo) {
        viewModel.onEvent(PlaylistDetailsEvent.NewPlaylist(playlistInfo))
    }
    // Fires on the first composition and again on every change of isLoading, so the caller's
    // loader follows the panel's loading state.
    LaunchedEffect(state.isLoading) {
        onShowFullScreenLoader(state.isLoading)
    }
    // Hides the full-screen loader when the panel leaves composition.
    DisposableEffect(Unit) {
        onDispose { onShowFullScreenLoader(false) }
    }
    Box(modifier = modifier.background(AppTheme.Colors.surface)) {
        PlaylistDetailsContent2(
            state,
            state.playlist,
            isAvailableChangedPlaylist,
            viewModel,
            { viewModel.onEvent(PlaylistDetailsEvent.SetButtonClick(state.playlist)) }
        )
    }
    // The dialog is chosen by the runtime type of dialogData. Any other value, including null,
    // shows no dialog.
    when (state.dialogData) {
        is ChangePlaylistDialogData -> ChangePlaylistDialog(
            state.dialogData as? ChangePlaylistDialogData,
            viewModel
        )
        is InfoDialogData -> InfoDialog(
            state.dialogData as? InfoDialogData,
            viewModel
        )
        else -> {}
    }
}

/**
 * Draws one tab's playlists as a grid of columnCount columns inside MediaContent. Clicking a tile
 * sends PlaylistClicked to the given handler, and onForceUpdate is passed through to MediaContent
 * unchanged.
 */
@Composable
fun ExternalPlaylistsView(
    eventHandler: EventHandler,
    state: PlaylistsScreenState,
    columnCount: Int = 5,
    onForceUpdate : () -> Unit = {}
) {
    MediaContent(
        Modifier
            .fillMaxSize()
            .background(AppTheme.Colors.background),
        state,
        eventHandler,
        onForceUpdate = onForceUpdate
    ) {
        // The click lambda captures eventHandler, so each tab's clicks go only to that tab's own
        // view model.
        VerticalPlaylistView(state.contents, columnCount) { playlistInfo ->
            eventHandler.onEvent(PlaylistsScreenEvent.PlaylistClicked(playlistInfo))
        }
    }
}
