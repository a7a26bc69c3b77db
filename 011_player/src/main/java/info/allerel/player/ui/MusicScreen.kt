/*
 * Builds the music screen: a two-page pager of playlist grids, page 0 fed by OwnMusicViewModel and
 * page 1 by StockMusicViewModel, beside a details panel for the selected playlist. Both view
 * models get Init once, and two collectors are launched with the shared selectedCardInfoState.
 * applyRouting sets that state when it is given a PlaylistDetails route. A non-null selection
 * narrows the grids to 3 columns and opens ExpandedDetailsContainer. That container loads the
 * playlist into PlaylistViewModel and reports its changed flag back so MusicScreen can show a
 * full-screen loader.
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import info.allerel.player.models.MusicScreenEvent
import info.allerel.player.models.MusicScreenState
import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistTracksContent
import info.allerel.player.theme.PlayerTheme
import info.allerel.player.ui.details.PlaylistDetailsView
import info.allerel.player.ui.details.PlaylistViewModel
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.playlist.FullScreenLoader
import info.allerel.player.ui.playlist.MusicTabs
import info.allerel.player.ui.playlist.PlaylistEditorContent
import info.allerel.player.ui.playlist.PlaylistEditorView
import info.allerel.player.ui.playlist.PlaylistTracksView
import info.allerel.player.ui.playlist.PlaylistsContainer
import info.allerel.player.ui.playlist.PlaylistsGrid
import info.allerel.player.ui.playlist.RefreshButton
import info.allerel.player.ui.playlist.musicPages

import kotlinx.coroutines.launch

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view models and AppInfo default to Koin instances, so callers can pass their own.
 */
@Composable
fun MusicScreen(
    ownViewModel: OwnMusicViewModel = koinViewModel(),
    stockViewModel: StockMusicViewModel = koinViewModel(),
    appInfo: AppInfo = koinInject()
) {
    // The page count comes from musicPages(), while the pager body below handles only indices 0
    // and 1.
    val pagerState = rememberPagerState(
        pageCount = { musicPages().size }
    )
    val coroutineScope = rememberCoroutineScope()
    // Each view model's state is collected on its own. Page 0 shows the own state, page 1 the
    // stock state, and the refresh button reads both isLoading flags.
    val ownMusicViewState by ownViewModel.state.collectAsState()
    val stockMusicViewState by stockViewModel.state.collectAsState()
    // Kept as a MutableState object rather than only a delegate, so the same holder can be handed
    // to the collectors. Null means no playlist is selected and no panel is shown.
    val selectedCardInfoState = remember {
        mutableStateOf<PlaylistInfo?>(null)
    }
    // This delegate reads and writes the same holder as selectedCardInfoState, so every writer
    // shares one value.
    var selectedCardInfo by selectedCardInfoState

    // fewer columns while the details panel is open
    val playlistsCountOnPage = remember(selectedCardInfo) {
        // With nothing selected the grid uses 5 columns; selecting a card gives 3. The remember
        // key recomputes the count on each change.
        when (selectedCardInfo) {
            null -> 5
            else -> 3
        }
    }

    // This flag is pushed up by the details panel from PlaylistViewModel's isPlaylistChanged and
    // drives FullScreenLoader.
    var isPlaylistsChanged by remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so this runs once when MusicScreen enters composition. The two collectors are
    // child coroutines and are cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        ownViewModel.onUserEvent(MusicScreenEvent.Init)
        stockViewModel.onUserEvent(MusicScreenEvent.Init)

        // Both collectors receive the selectedCardInfoState holder itself, not its current value.
        launch(block = PlaylistsNavigationCollector(ownViewModel, selectedCardInfoState))

        launch(block = SecondNavigationCollector(stockViewModel, selectedCardInfoState))
    }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(PlayerTheme.Backgrounds.primary)
    ) {
        // Weight 1 against the panel's 0.45. With a selection the lists take 1 / 1.45, about 69%,
        // of the width left after the divider; without one they take all of it.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding()
            ) {
                // A tab click passes the page index. The scroll runs in the screen's coroutine
                // scope because the animation suspends.
                MusicTabs(pagerState.currentPage) {
                    coroutineScope.launch(block = AnimateScrollToItem(pagerState, it))
                }

                // pages are switched only through the tabs
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f),
                    userScrollEnabled = false
                ) {
                    // Both pages reuse ExternalPlaylistsView and differ only in view model and
                    // state. A forced update on either page clears the selection and closes the
                    // panel.
                    when (it) {
                        0 -> {
                            ExternalPlaylistsView(
                                ownViewModel,
                                ownMusicViewState,
                                playlistsCountOnPage,
                                onForceUpdate = {
                                    selectedCardInfo = null
                                }
                            )
                        }
                        1 -> {
                            ExternalPlaylistsView(
                                stockViewModel,
                                stockMusicViewState,
                                playlistsCountOnPage,
                                onForceUpdate = {
                                    selectedCardInfo = null
                                }
                            )
                        }
                    }
                }
            }

            // The refresh button is left out on TV.
            if (!appInfo.isTv) {
                RefreshButton(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp)
                ) {
                    // ignored while either list is still loading
                    if (!ownMusicViewState.isLoading && !stockMusicViewState.isLoading) {
                        // Clearing the selection removes the panel and restores 5 columns before
                        // both lists are refreshed.
                        selectedCardInfo = null
                        ownViewModel.onUserEvent(MusicScreenEvent.Refresh)
                        stockViewModel.onUserEvent(MusicScreenEvent.Refresh)
                    }
                }
            }
        }

        // The panel and its 1 dp divider exist only while a playlist is selected.
        if (selectedCardInfo != null) {
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(PlayerTheme.Dividers.primary)
            )
            // isAvailableChangedPlaylist is always true from this screen. onShowFullScreenLoader
            // copies the panel's changed flag into isPlaylistsChanged.
            ExpandedDetailsContainer(
                modifier = Modifier
                    .weight(0.45f)
                    .fillMaxHeight(),
                playlistInfo = selectedCardInfo!!,
                isAvailableChangedPlaylist = true,
                onShowFullScreenLoader = {
                    isPlaylistsChanged = it
                }
            )
        }
    }

    FullScreenLoader(isPlaylistsChanged)
}

/**
 * Only a PlaylistDetails route changes the selection. Any other route leaves the current value as
 * it is.
 */
internal fun applyRouting(selectedCardInfo: MutableState<PlaylistInfo?>, routing: MainRouting) {
    if (routing is MainRouting.PlaylistDetails) {
        selectedCardInfo.value = routing.playlist
    }
}

/**
 * The PlaylistViewModel defaults to a Koin instance. The caller's playlist is loaded into it, and
 * from then on the view model's own state drives what is shown.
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

    // Keyed on playlistInfo, so selecting a different card reloads the view model. Recompositions
    // with the same playlist do not send LoadPlaylist again.
    LaunchedEffect(playlistInfo) {
        viewModel.onUserEvent(
            PlaylistDetailsEvent.LoadPlaylist(playlistInfo)
        )
    }

    // Runs on the first value and on each change of isPlaylistChanged, so the caller's loader flag
    // follows the view model both on and off.
    LaunchedEffect(state.isPlaylistChanged) {
        onShowFullScreenLoader(state.isPlaylistChanged)
    }

    Box(
        modifier = modifier.background(PlayerTheme.Backgrounds.secondary)
    ) {
        // The trailing lambda applies state.playlistInfo, the view model's copy, not the
        // playlistInfo parameter.
        PlaylistDetailsView(
            state,
            state.playlistInfo,
            isAvailableChangedPlaylist,
            viewModel
        ) {
            viewModel.onUserEvent(
                PlaylistDetailsEvent.ApplyPlaylist(state.playlistInfo)
            )
        }
    }

    // These views are emitted after the Box, outside its background, into the caller's layout; any
    // other content type draws nothing. The safe casts are used because a property read through
    // the delegated state cannot be smart-cast.
    when (state.content) {
        is PlaylistEditorContent -> {
            PlaylistEditorView(
                state.content as? PlaylistEditorContent,
                viewModel
            )
        }
        is PlaylistTracksContent -> {
            PlaylistTracksView(
                state.content as? PlaylistTracksContent,
                viewModel
            )
        }
        else -> {

        }
    }
}

/**
 * Shared by both pager pages. eventHandler is the tab's view model, and every card click reaches
 * it as PlaylistSelected.
 */
@Composable
fun ExternalPlaylistsView(
    eventHandler: UserEventHandler,
    state: MusicScreenState,
    columnCount: Int = 5,
    onForceUpdate: () -> Unit = {},
) {
    // onForceUpdate is passed on only to PlaylistsContainer, together with the state and handler.
    PlaylistsContainer(
        modifier = Modifier
            .fillMaxSize()
            .background(PlayerTheme.Backgrounds.primary),
        state = state,
        eventHandler = eventHandler,
        onForceUpdate = onForceUpdate,
        content = {
            PlaylistsGrid(
                state.playlists,
                columnCount
            ) {
                eventHandler.onUserEvent(
                    MusicScreenEvent.PlaylistSelected(it)
                )
            }
        }
    )
}
