/*
 * Builds the content screen from a header, a tab row and a horizontal pager with one page per
 * TabPage entry. The music page shows an own row and a stock row of playlists, and the video and
 * photo pages show a two-column grid. Tab taps and swipes share one PagerState, so the highlighted
 * tab follows the pager's current page. Each page asks its view models for playlists when it first
 * composes, and it collects their one-off events and hands them to onNavigate. User actions become
 * UiEvent values, and small private helpers send them to the matching view model.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.PlaylistsEvent as UiEvent
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.cards.ContentHeader
import info.allerel.player.ui.cards.ContentTabSimple
import info.allerel.player.ui.cards.HorizontalPlaylistContent
import info.allerel.player.ui.cards.MediaContent
import info.allerel.player.ui.cards.PlaylistsTitleType
import info.allerel.player.ui.components.AppPullToRefreshBox
import info.allerel.player.ui.cards.TabPage
import info.allerel.player.ui.cards.VerticalPlaylistView
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ContentScreen(
    onNavigate: (MainRouting) -> Unit
) {
    // The page count comes from TabPage.entries, and each page index is used as an index into that
    // same list. So with n entries, pages 0 to n-1 map to the entries in declaration order, and
    // reordering the enum reorders the tabs.
    val pagerState = rememberPagerState(pageCount = { tabCount() })
    // This scope is tied to ContentScreen's composition and is cancelled when the screen leaves.
    // The tab callback needs it because page animation suspends.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Tokens.background)
            .navigationBarsPadding()
    ) {
        ContentHeader(
            title = AppStrings.contentTitle,
            modifier = Modifier.background(AppTheme.Tokens.surface),
        )

        ContentTabSimple(
            selectedTab = pagerState.currentPage,
            onSelect = { page -> animateToPage(scope, pagerState, page) },
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            userScrollEnabled = true,
        ) { page ->
            when (TabPage.entries[page]) {
                // A page composes its screen only when the pager lays it out, so its Koin view
                // models and start-up effect are created when the user first reaches that tab.
                TabPage.MUSIC -> MusicsPlaylistsScreen(onNavigate = onNavigate)
                TabPage.VIDEO -> VideoPlaylistsScreen(columnCount = 2, onNavigate = onNavigate)
                TabPage.PHOTO -> PhotoPlaylistsScreen(columnCount = 2, onNavigate = onNavigate)
            }
        }
    }
}

@Composable
fun VideoPlaylistsScreen(
    columnCount: Int,
    viewModel: VideoPlaylistsViewModel = koinViewModel(),
    onNavigate: (MainRouting) -> Unit,
) {
    // Video and photo share one grid implementation and differ only in which view model Koin
    // supplies.
    InternalPlaylistsScreen(columnCount, viewModel, onNavigate)
}

@Composable
fun PhotoPlaylistsScreen(
    columnCount: Int,
    viewModel: PhotoPlaylistsViewModel = koinViewModel(),
    onNavigate: (MainRouting) -> Unit,
) {
    InternalPlaylistsScreen(columnCount, viewModel, onNavigate)
}

@Composable
fun InternalPlaylistsScreen(
    columnCount: Int,
    viewModel: PlaylistsViewModel,
    onNavigate: (MainRouting) -> Unit,
) {
    // Every change to the view model's state flow recomposes MediaContent and the grid with the
    // new contents.
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, this effect runs once when the screen enters composition and runs again only
    // if the screen leaves and later returns.
    LaunchedEffect(Unit) {
        viewModel.onEvent(UiEvent.RequestPlaylists)
        // collect suspends for as long as the effect lives, so the request above must be sent
        // first; anything written after this line would never run.
        viewModel.navigationEvents.collect(onNavigate)
    }

    MediaContent(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        state,
        viewModel,
    ) {
        VerticalPlaylistView(
            playlists = state.contents,
            itemsPerRow = columnCount,
            onClick = { navigateToPlaylist(viewModel, it) },
        )
    }
}

@Composable
fun MusicsPlaylistsScreen(
    ownViewModel: OwnMusicPlaylistsViewModel = koinViewModel(),
    stockViewModel: StockMusicViewModel = koinViewModel(),
    onNavigate: (MainRouting) -> Unit,
) {
    val ownState by ownViewModel.state.collectAsState()
    val stockState by stockViewModel.state.collectAsState()

    LaunchedEffect(Unit) {
        ownViewModel.onEvent(UiEvent.RequestPlaylists)
        stockViewModel.onEvent(UiEvent.RequestPlaylists)
        launch { ownViewModel.navigationEvents.collect(onNavigate) }
        // Each collect suspends indefinitely, so both run as child coroutines. Collecting them one
        // after the other would leave the stock view model's events unread.
        launch { stockViewModel.navigationEvents.collect(onNavigate) }
    }

    // The refresh indicator stays visible while either list loads. For example, if the own list
    // has finished but the stock list is still loading, refreshing is true.
    val refreshing = ownState.isLoading || stockState.isLoading

    AppPullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = { refreshPlaylists(ownViewModel, stockViewModel) },
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 16.dp),
            overscrollEffect = null,
        ) {
            item {
                PlaylistsTitleType(
                    title = AppStrings.ownMusicTitle,
                    onClick = { title -> createOwnMusicPlaylist(ownViewModel, title) },
                )
            }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item {
                MediaContent(
                    Modifier
                        .fillMaxWidth()
                        .height(202.dp),
                    ownState,
                    ownViewModel,
                    false,
                ) {
                    HorizontalPlaylistContent(
                        playlistsState = ownState,
                        onItemClick = { openOwnPlaylist(ownViewModel, it) },
                    )
                }
            }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item {
                PlaylistsTitleType(
                    title = AppStrings.stockMusicTitle,
                    onClick = { openTitle -> createStockMusicPlaylist(ownViewModel, openTitle) },
                )
            }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item {
                MediaContent(
                    Modifier
                        .fillMaxWidth()
                        .height(202.dp),
                    stockState,
                    stockViewModel,
                    false,
                ) {
                    HorizontalPlaylistContent(
                        playlistsState = stockState,
                        onItemClick = { openStockPlaylist(stockViewModel, it) },
                    )
                }
            }
        }
    }
}

/**
 * Deriving the count from the enum keeps the pager size and the page-to-tab mapping in step.
 */
private fun tabCount() = TabPage.entries.size

private fun animateToPage(
    scope: CoroutineScope,
    pagerState: PagerState,
    page: Int,
) {
    // animateScrollToPage suspends, so it is launched in the remembered scope and not called from
    // the click callback itself.
    scope.launch { pagerState.animateScrollToPage(page) }
}

private fun refreshPlaylists(
    ownViewModel: OwnMusicPlaylistsViewModel,
    stockViewModel: StockMusicViewModel,
) {
    // A pull refresh reloads both music sections with ForceUpdatePlaylists, which is a separate
    // event from the RequestPlaylists sent when the page starts.
    ownViewModel.onEvent(UiEvent.ForceUpdatePlaylists)
    stockViewModel.onEvent(UiEvent.ForceUpdatePlaylists)
}

/**
 * The header title is sent together with a PlaylistType value, so one event type serves both music
 * sections.
 */
private fun createOwnMusicPlaylist(
    viewModel: OwnMusicPlaylistsViewModel,
    title: String,
) = viewModel.onEvent(UiEvent.ExpandedPlaylistsClick(title, PlaylistType.OwnMusic()))

// The stock section's expand request is also sent through the own-music view model.
private fun createStockMusicPlaylist(
    viewModel: OwnMusicPlaylistsViewModel,
    title: String,
) = viewModel.onEvent(UiEvent.ExpandedPlaylistsClick(title, PlaylistType.StockMusic()))

/**
 * A tap in the own row goes to the view model whose state feeds that row, and any navigation comes
 * back through its events flow.
 */
private fun openOwnPlaylist(
    viewModel: OwnMusicPlaylistsViewModel,
    playlist: PlaylistInfo,
) = viewModel.onEvent(UiEvent.PlaylistClicked(playlist))

/**
 * A tap in the stock row goes to the stock view model, whose events are collected in the second
 * launch above.
 */
private fun openStockPlaylist(
    viewModel: StockMusicViewModel,
    playlist: PlaylistInfo,
) = viewModel.onEvent(UiEvent.PlaylistClicked(playlist))

/**
 * The video and photo grids send the same PlaylistClicked event to whichever PlaylistsViewModel
 * the screen was given.
 */
private fun navigateToPlaylist(
    viewModel: PlaylistsViewModel,
    playlist: PlaylistInfo,
) = viewModel.onEvent(UiEvent.PlaylistClicked(playlist))
