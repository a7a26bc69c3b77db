/*
 * Builds a tabbed content screen with a header, a tab row and a horizontal pager whose pages show
 * music, video or photo playlists. The pager's current page sets the selected tab, and a tab tap
 * launches a pager scroll in a coroutine scope remembered by the composition. Each playlist page
 * asks its view model(s) for playlists once when it enters composition, then collects a routing
 * flow that forwards values to onNavigate. Clicks become PlaylistsEvent actions on the view models
 * rather than navigating directly.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.PlaylistsEvent
import info.allerel.player.theme.palette.AppPalette
import info.allerel.player.ui.playlist.ContentType2
import info.allerel.player.ui.playlist.ContentType2Row
import info.allerel.player.ui.playlist.HorizontalPlaylistView
import info.allerel.player.ui.playlist.PlaylistList
import info.allerel.player.ui.playlist.RefreshContainer
import info.allerel.player.ui.playlist.StateLayout
import info.allerel.player.ui.playlist.TabRow
import info.allerel.player.ui.playlist.TextButtonItem
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ContentScreen(onNavigate: (MainRouting) -> Unit) {
	
	// The page count is the number of ContentType2 entries, so there is exactly one page per
	// entry, in declaration order.
	val pagerState = rememberPagerState(pageCount = ::getVideoPlaylistCount)
	val scope = rememberCoroutineScope()
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(AppPalette.screenBackground)
			.statusBarsPadding(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		ContentType2Row(
			titleRes = AppStrings.contentTitle,
			modifier = Modifier
				.background(AppPalette.headerBackground)
		)
		// The selected tab follows the pager's current page, whether the page changed by swipe or
		// by tap; a tap launches a coroutine built from the pager state and the tapped index.
		TabRow(selectedTabInd = pagerState.currentPage, onTabChange = {
			scope.launch(block = ScrollLambda(pagerState, it))
		})
		HorizontalPager(
			state = pagerState,
			modifier = Modifier.weight(1f),
			userScrollEnabled = true
		) {
			// The page index selects an entry by position, so reordering ContentType2 entries
			// changes which screen each page shows; the when covers every entry.
			when (ContentType2.entries[it]) {
				ContentType2.MUSIC -> {
					MusicsPlaylistsScreen(onNavigate = onNavigate)
				}

				ContentType2.VIDEO -> {
					// Video and photo pages lay out their playlists in two columns.
					VideoPlaylistsScreen(2, onNavigate = onNavigate)
				}

				ContentType2.PHOTO -> {
					PhotoPlaylistsScreen(2, onNavigate = onNavigate)
				}
			}
		}
	}
}

/**
 * Passed as the pager's pageCount function, so the count always matches the enum size.
 */
private fun getVideoPlaylistCount(): Int {
	return ContentType2.entries.size
}

@Composable
fun VideoPlaylistsScreen(
	columnCount: Int,
	viewModel: VideoViewModel = koinViewModel(),
	onNavigate: (MainRouting) -> Unit,
) {
	// Resolves a VideoViewModel through Koin by default and shares all behaviour with the photo
	// page through InternalPlaylistsScreen.
	InternalPlaylistsScreen(columnCount, viewModel, onNavigate)
}

@Composable
fun PhotoPlaylistsScreen(
	columnCount: Int,
	viewModel: PhotoViewModel = koinViewModel(),
	onNavigate: (MainRouting) -> Unit,
) {
	InternalPlaylistsScreen(columnCount, viewModel, onNavigate)
}

@Composable
fun InternalPlaylistsScreen(
	columnCount: Int,
	viewModel: PlaylistsViewModel,
	onNavigate: (MainRouting) -> Unit
) {
	// Reading state.value below makes this composable recompose whenever the view model publishes
	// a new state.
	val state = viewModel.state.collectAsState()
	
	// Keyed on Unit, so this runs once each time the page enters composition. The request is sent
	// first. The collect then suspends until the effect is cancelled, so any code placed after it
	// here would never run.
	LaunchedEffect(Unit) {
		viewModel.handleAction(PlaylistsEvent.RequestPlaylists)
		viewModel.activePlaylist.collect(RoutingForwarder(onNavigate))
	}
	
	StateLayout(
		Modifier
			.fillMaxSize()
			.statusBarsPadding(),
		state.value,
		viewModel
	) {
		// A click only reports the playlist to the view model; navigation happens when
		// activePlaylist later emits and the forwarder passes it on.
		PlaylistList(
			playlists = state.value.contents,
			columnCount = columnCount,
			onClick = {
				viewModel.handleAction(PlaylistsEvent.PlaylistClicked(it))
			})
	}
}

@Composable
fun MusicsPlaylistsScreen(
	ownViewModel: OwnMusicViewModel = koinViewModel(),
	stockViewModel: StockMusicViewModel = koinViewModel(),
	onNavigate: (MainRouting) -> Unit,
) {
	val ownState = ownViewModel.state.collectAsState()
	val stockState = stockViewModel.state.collectAsState()

	// Both view models get the initial request, then each routing collector runs in its own child
	// coroutine. Collecting one directly would suspend and starve the other.
	LaunchedEffect(Unit) {
		ownViewModel.handleAction(PlaylistsEvent.RequestPlaylists)
		stockViewModel.handleAction(PlaylistsEvent.RequestPlaylists)
		launch(block = RoutingEventsCollector(ownViewModel, onNavigate))
		launch(block = SecondaryRoutingEventsCollector(stockViewModel, onNavigate))
	}

	// The refresh indicator shows while either source is loading, and a pull refreshes both at
	// once.
	RefreshContainer(
		isLoading = ownState.value.isLoading || stockState.value.isLoading,
		onRefresh = {
			ownViewModel.handleAction(PlaylistsEvent.ForceUpdatePlaylists)
			stockViewModel.handleAction(PlaylistsEvent.ForceUpdatePlaylists)
		}) {
		LazyColumn(
			modifier = Modifier.fillMaxSize(),
			contentPadding = PaddingValues(vertical = 16.dp),
			overscrollEffect = null
		) {
			item {
				TextButtonItem(AppStrings.ownMusicTitle) {
					ownViewModel.handleAction(PlaylistsEvent.ExpandedPlaylistsClick(it, PlaylistType.OwnMusic()))
				}
			}
			item {
				Spacer(modifier = Modifier.height(8.dp))
			}
			item {
				// The fixed 202dp height keeps the horizontal row's slot stable inside the
				// vertically scrolling list.
				StateLayout(
					Modifier
						.fillMaxWidth()
						.height(202.dp),
					ownState.value,
					ownViewModel,
					false
				) {
					HorizontalPlaylistView(playlists = ownState.value) {
						ownViewModel.handleAction(PlaylistsEvent.PlaylistClicked(it))
					}
				}
			}
			item {
				Spacer(modifier = Modifier.height(8.dp))
			}
			item {
				TextButtonItem(AppStrings.stockMusicTitle) {
					ownViewModel.handleAction(
						PlaylistsEvent.ExpandedPlaylistsClick(
							it,
							PlaylistType.StockMusic()
						)
					)
				}
			}
			item {
				Spacer(modifier = Modifier.height(8.dp))
			}
			item {
				StateLayout(
					Modifier
						.fillMaxWidth()
						.height(202.dp),
					stockState.value,
					stockViewModel,
					false
				) {
					HorizontalPlaylistView(playlists = stockState.value) {
						stockViewModel.handleAction(PlaylistsEvent.PlaylistClicked(it))
					}
				}
			}
		}
	}
}

// Called by the routing flow collectors declared in other files.
internal fun navigateTo(function: (MainRouting) -> Unit, routing: MainRouting) {
	// Invokes the callback with the routing unchanged, with no filtering or deduplication.
	function(routing)
}
