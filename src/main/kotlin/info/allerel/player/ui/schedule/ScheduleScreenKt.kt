/*
 * Renders a schedule screen that lists schedule items, each with its day labels and a card per
 * period showing playback time, volumes and playlists by content type. ScheduleScreen resolves a
 * ScheduleViewModel inside the Koin scope for the given object code, requests schedule items once
 * per object code, and collects the view model's state. The window size class then picks a layout.
 * On compact windows a playlist tap navigates to a details route. On wider windows the tap is kept
 * as local state and shown in a side panel. Both layouts share ScheduleContent, and the loading
 * flag from state is passed to the loader in either case.
 */
package info.allerel.player.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import info.allerel.player.Res
import info.allerel.player.Strings
import info.allerel.player.dimens.Corners
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.ScheduleItem
import info.allerel.player.theme.Colors
import info.allerel.player.theme.TextStyles
import info.allerel.player.ui.ExpandedDetailsContainer
import info.allerel.player.ui.components.CoverImage
import info.allerel.player.ui.components.InfoViewText
import info.allerel.player.ui.components.InfoViewColumn as ItemCard
import info.allerel.player.ui.components.ListDivider
import info.allerel.player.ui.components.FullScreenLoader as LoadingDialog
import info.allerel.player.ui.cards.TopBar
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.schedule.ScheduleEvent as UiEvent
import info.allerel.player.utils.Env as CurrentWindow
import info.allerel.player.utils.WindowSize
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.getKoin
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ScheduleScreen(
    objectCode: String,
    onPopBackStack: () -> Unit,
    onNavigate: (MainRouting) -> Unit,
) {
    val koin = getKoin()
    // The view model is resolved in the Koin scope of the given object code
    val scope = remember(objectCode) { koin.getScope(objectCode) }
    // objectCode is passed again as a construction parameter, so the view model is built for the
    // same object code as its scope.
    val viewModel = koinViewModel<ScheduleViewModel>(
        scope = scope,
        parameters = { parametersOf(objectCode) },
    )
    // Each new state emitted by the view model recomposes the screen. Both items and loading are
    // read from this one value.
    val state by viewModel.state.collectAsState()

    // Keyed on objectCode, this runs when the screen first enters composition and again only if
    // the code changes. Ordinary recompositions do not resend the request.
    LaunchedEffect(objectCode) {
        viewModel.onEvent(UiEvent.RequestScheduleItems)
    }

    Box(
        modifier = Modifier
            .background(Colors.Background.screen)
            .fillMaxSize(),
    ) {
        // This is re-evaluated on recomposition, so resizing across the Compact boundary swaps
        // layouts. Only the compact branch uses onNavigate. The expanded branch shows details
        // inline instead.
        if (CurrentWindow.size == WindowSize.Compact) {
            ScheduleCompactLayout(
                items = state.items,
                onPopBackStack = onPopBackStack,
                onPlaylistClicked = { playlist ->
                    onNavigate(MainRouting.PlayerPlaylistDetails(playlist))
                },
            )
        } else {
            ScheduleExpandedLayout(
                items = state.items,
                onPopBackStack = onPopBackStack,
            )
        }
    }

    // The loader gets the loading flag regardless of which layout is showing.
    LoadingDialog(state.loading)
}

@Composable
fun ScheduleExpandedLayout(
    items: List<ScheduleItem>,
    onPopBackStack: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Remembered without a key, the selection survives recomposition but resets whenever this
        // layout leaves composition, for example after switching to the compact layout. It is not
        // cleared when items change.
        var selectedPlaylist by remember { mutableStateOf<PlaylistInfo?>(null) }

        // The weights divide the width left after the 1dp divider in proportion. For example,
        // 901dp leaves 900dp, which splits into about 600dp for the list and 300dp for the panel.
        Column(
            modifier = Modifier
                .weight(0.66f)
                .fillMaxHeight(),
        ) {
            TopBar(
                Strings.ScheduleTitle,
                Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                onBackClick = onPopBackStack,
            )
            // A tap only records the playlist here. The side panel below reacts to the state
            // change.
            ScheduleContent(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                items = items,
                onPlaylistClicked = { playlist ->
                    selectedPlaylist = playlist
                },
            )
        }
        Spacer(
            Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(Colors.Border.divider),
        )
        Column(
            modifier = Modifier
                .weight(0.33f)
                .fillMaxHeight()
                .background(Colors.Background.panel)
                .navigationBarsPadding(),
        ) {
            // The panel stays empty until a playlist is tapped. A delegated property cannot be
            // smart-cast, which is why the value is read again with !! below.
            if (selectedPlaylist != null) {
                ExpandedDetailsContainer(
                    playlistInfo = selectedPlaylist!!,
                    isAvailableChangedPlaylist = false,
                )
            }
        }
    }
}

@Composable
fun ScheduleCompactLayout(
    items: List<ScheduleItem>,
    onPopBackStack: () -> Unit,
    onPlaylistClicked: (PlaylistInfo) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        // Unlike the expanded layout, the top bar gets no fixed 64dp height and uses its default
        // modifier.
        TopBar(Strings.ScheduleTitle, onBackClick = onPopBackStack)
        ScheduleContent(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            items = items,
            onPlaylistClicked = onPlaylistClicked,
        )
    }
}

@Composable
fun ScheduleContent(
    modifier: Modifier = Modifier,
    items: List<ScheduleItem>,
    onPlaylistClicked: (PlaylistInfo) -> Unit,
) {
    // Items are spaced 16dp apart, and a 16dp bottom padding keeps the last item off the edge.
    // Setting overscrollEffect to null removes the overscroll visual.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        overscrollEffect = null,
    ) {
        // No key is given, so rows are identified by position in the list.
        items(items) { item ->
            ScheduleItem(
                item = item,
                onPlaylistClicked = onPlaylistClicked,
            )
        }
    }
}

@Composable
fun ScheduleItem(
    item: ScheduleItem,
    onPlaylistClicked: (PlaylistInfo) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = item.name,
            color = Colors.Text.primary,
            style = TextStyles.Title.regular,
        )
        Spacer(Modifier.size(8.dp))

        // Day indices are turned into a joined label by toDayString at the end of this file.
        Text(
            text = item.days.toDayString(),
            modifier = Modifier.padding(8.dp),
            color = Colors.Text.accent,
            style = TextStyles.Body.regular,
        )

        Spacer(Modifier.size(8.dp))
        // Each period becomes one card. A 16dp gap follows every card except the last, so three
        // periods produce two gaps.
        item.periods.forEachIndexed { index, period ->
            ItemCard {
                Text(
                    text = period.name,
                    modifier = Modifier.padding(16.dp),
                    color = Colors.Text.primary,
                    style = TextStyles.Body.regular,
                )
                InfoViewText(
                    title = Strings.ScheduleTimeTitle,
                    subtitle = period.timePlayback,
                )
                ListDivider()
                InfoViewText(
                    title = Strings.ScheduleSound,
                    subtitle = stringResource(Res.string.volumeMusic, period.volumeMusic) + " \n" +
                        stringResource(Res.string.volumeAds, period.volumeAds),
                )
                ListDivider()
                // Playlists are looked up by content type. A type with no entry yields null, which
                // InfoViewPlaylist renders as the "no selected playlist" text.
                InfoViewPlaylist(
                    title = Strings.ScheduleMusicList,
                    playlist = period.playlists[ContentType.MUSIC],
                    onClick = { onPlaylistClicked(it) },
                )
                ListDivider()
                InfoViewPlaylist(
                    title = Strings.ScheduleVideoList,
                    playlist = period.playlists[ContentType.VIDEO],
                    onClick = { onPlaylistClicked(it) },
                )
                ListDivider()
                InfoViewPlaylist(
                    title = Strings.ScheduleImageList,
                    playlist = period.playlists[ContentType.PHOTO],
                    onClick = { onPlaylistClicked(it) },
                )
            }
            if (index < item.periods.lastIndex) {
                Spacer(Modifier.size(16.dp))
            }
        }
    }
}

@Composable
fun InfoViewPlaylist(
    title: String,
    playlist: PlaylistInfo?,
    onClick: (PlaylistInfo) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The row is clickable even without a playlist, but a tap then does nothing. The
                // callback only ever receives a non-null playlist.
                playlist?.let { onClick(it) }
            }
            .clip(RoundedCornerShape(Corners.medium))
            .padding(16.dp),
    ) {
        Text(
            text = title,
            color = Colors.Text.primary,
            style = TextStyles.Body.regular,
        )
        Spacer(Modifier.size(16.dp))

        // With no playlist, only the title and a placeholder text are shown, with no cover,
        // details or icon.
        if (playlist == null) {
            Text(
                text = Strings.ScheduleNoSelectedPlaylist,
                color = Colors.Text.secondary,
                style = TextStyles.Body.small,
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CoverImage(Modifier.width(45.dp), playlist.image)
                Spacer(modifier = Modifier.size(8.dp))

                // The weight lets the name and size text take the space between the 45dp cover and
                // the 24dp icon.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = playlist.name,
                        color = Colors.Text.primary,
                        style = TextStyles.Body.regular,
                    )
                    Text(
                        text = playlist.countAndSize,
                        color = Colors.Text.secondary,
                        style = TextStyles.Body.small,
                    )
                }
                Icon(
                    painter = AppIcons.openDetails,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Colors.Icon.tint,
                )
            }
        }
    }
}

@Composable
private fun List<Int>.toDayString(): String {
    // Indices 0 to 6 map to the Monday to Sunday labels, and any other value becomes an empty
    // string that is still joined. The default separator is ", ", so [0, 4] gives the Mon and Fri
    // labels joined by ", ", [0, 9] gives the Mon label followed by ", " and nothing, and an empty
    // list gives an empty string.
    return map {
        when (it) {
            0 -> Strings.Mon
            1 -> Strings.Tue
            2 -> Strings.Wed
            3 -> Strings.Thu
            4 -> Strings.Fri
            5 -> Strings.Sat
            6 -> Strings.Sun
            else -> ""
        }
    }.joinToString(
        transform = { it },
    )
}
