/*
 * Builds the playlist details screen as one column: a header with the cover, name, count-and-size
 * line and an optional set or delete button, and below it a rounded panel that lists the
 * playlist's tracks. The panel shows a two-column grid of covers for photo playlists and a single
 * column of track rows for every other type. Grid and list scroll positions are both remembered up
 * front, and whichever one is on screen is handed to ContentBox. Button clicks go straight to the
 * caller through onSetButtonClick, while state and eventHandler pass through to MediaContent
 * untouched.
 */
package info.allerel.player.ui.playlist

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import info.allerel.player.Dimens
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.TrackInfo
import info.allerel.player.AppStrings as AppComponent
import info.allerel.player.theme.color.AppColors
import info.allerel.player.theme.text.AppTheme
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler as UiEventSink
import info.allerel.player.ui.cards.MediaContent
import info.allerel.player.ui.components.PrimaryButton as SetButton
import info.allerel.player.ui.cards.ContentBox
import info.allerel.player.ui.cards.TrackCard

@Composable
fun PlaylistDetailsContent2(
    state: PlaylistDetailsScreenState,
    playlist: PlaylistInfo,
    isAvailableChangedPlaylist: Boolean,
    eventHandler: UiEventSink,
    onSetButtonClick: () -> Unit,
) {
    // Both states are remembered on every composition, whatever the type, so the remember calls
    // always run in the same order and each scroll position survives recomposition.
    val gridState = rememberLazyGridState()
    val listState = rememberLazyListState()

    // Photo playlists scroll a grid, all others a list; the scrollbar follows the active one
    val scrollState: ScrollableState = when (playlist.type) {
        is PlaylistType.Photo -> gridState
        else -> listState
    }

    // Only the bottom panel is weighted, so the header takes its natural height and the panel gets
    // whatever height is left.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        // The full package path is written out at each CoverImage call rather than imported; the
        // header passes the image positionally, while the track cells name the imageUrl parameter.
        info.allerel.player.ui.components.CoverImage(
            modifier = Modifier
                .size(150.dp),
            playlist.image,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = playlist.name,
            style = AppTheme.medium,
            color = Color.White,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = playlist.countAndSize,
            style = Fonts.Body.small,
            color = Color.White,
            textAlign = TextAlign.Center,
        )

        // When the flag is false, the button and its 8dp spacer are both left out, so the header
        // goes straight from the count line to the 16dp gap.
        if (isAvailableChangedPlaylist) {
            Spacer(modifier = Modifier.height(8.dp))
            SetButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = if (playlist.isActive) {
                    AppComponent.buttonDelete
                } else {
                    AppComponent.buttonSetPlaylist
                },
                onClick = onSetButtonClick
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The panel is rounded only at the top corners with the shared panel radius, so its bottom
        // runs flush to the edge of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = AppColors.background,
                    shape = RoundedCornerShape(
                        topStart = Dimens.corners.panel,
                        topEnd = Dimens.corners.panel,
                    ),
                ),
        ) {
            // The when block and ContentBox are passed together as the trailing content of
            // MediaContent.
            MediaContent(
                modifier = Modifier.fillMaxSize(),
                state = state,
                eventHandler = eventHandler,
            ) {
                when (playlist.type) {
                    is PlaylistType.Photo -> {
                        // Each cell fills its column. For example, a 360dp panel loses 8dp padding
                        // on each side, leaving 344dp, then 8dp between the two columns, so each
                        // cover is 168dp wide.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.padding(top = 8.dp),
                            state = gridState,
                            contentPadding = PaddingValues(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            overscrollEffect = null,
                        ) {
                            // The grid and the list both iterate the same state.contents, so only
                            // the layout changes with the type.
                            items(state.contents) { track ->
                                info.allerel.player.ui.components.CoverImage(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    imageUrl = track.image
                                )
                            }
                        }
                    }

                    else -> {
                        // The list gets 16dp of padding instead of the grid's 8dp, and
                        // overscrollEffect null turns off the overscroll effect here as it does in
                        // the grid.
                        LazyColumn(
                            modifier = Modifier.padding(top = 8.dp),
                            state = listState,
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            overscrollEffect = null,
                        ) {
                            // Music lists show a row per track: cover, name and author.
                            trackItems(state.contents)
                        }
                    }
                }

                // This align takes a two-axis Alignment, which compiles only inside a BoxScope, so
                // ContentBox is pinned to the right edge on top of the grid or list. It spans the
                // full height and receives the scroll state picked above.
                ContentBox(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight(),
                    scrollState,
                )
            }
        }
    }
}

/**
 * Adds one TrackCard per track in list order; an empty list adds nothing.
 */
fun LazyListScope.trackItems(tracks: List<TrackInfo>) {
    items(tracks) { track ->
        TrackCard(track)
    }
}
