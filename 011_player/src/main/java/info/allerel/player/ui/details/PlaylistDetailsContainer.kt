/*
 * Renders the details screen for one playlist: a header with cover image, name, count-and-size
 * label and an optional set or unset button, then a rounded panel listing the playlist's contents.
 * The playlist type picks the layout: photo playlists get a two-column image grid and all others a
 * row list. The same choice picks which of two remembered scroll states drives the scrollbar.
 * Screen state and the event handler go to ScreenStateContainer, and the button click goes
 * straight back to the caller through onSetButtonClick.
 */
package info.allerel.player.ui.details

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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import info.allerel.player.AppDimens
import info.allerel.player.AppStrings
import info.allerel.player.models.PlaylistDetailsScreenState
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.theme.typography.AppLabelTypography
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.PlaylistEventHandler
import info.allerel.player.ui.playlist.PlaylistActionButton
import info.allerel.player.ui.playlist.ScreenStateContainer
import info.allerel.player.ui.playlist.TrackImage
import info.allerel.player.ui.playlist.TrackRow
import info.allerel.player.ui.playlist.VerticalScrollbar

@Composable
fun PlaylistDetailsContainer(
    state: PlaylistDetailsScreenState,
    playlist: PlaylistInfo,
    isAvailableChangedPlaylist: Boolean,
    eventHandler: PlaylistEventHandler,
    onSetButtonClick: () -> Unit,
) {
    // Both states are remembered on every composition, whatever the type, so the remember calls
    // keep a fixed order and each layout keeps its own scroll position.
    val gridState = rememberLazyGridState()
    val lazyState = rememberLazyListState()
    // The scrollbar follows the grid for photo playlists and the list otherwise
    val scrollableState: ScrollableState = if (playlist.type is PlaylistType.Photo) gridState else lazyState

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(8.dp))
        TrackImage(Modifier.size(150.dp), playlist.image)
        Spacer(Modifier.height(8.dp))
        Text(
            text = playlist.name,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = AppTypography.titleMedium,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = playlist.countAndSize,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = AppLabelTypography.labelSmall,
        )

        // The button appears only when the caller allows changing the playlist. Its label reads
        // unset when the playlist is active and set otherwise, but the callback takes no argument,
        // so telling the two cases apart is left to the caller.
        if (isAvailableChangedPlaylist) {
            Spacer(Modifier.height(8.dp))
            PlaylistActionButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = if (playlist.isActive) AppStrings.unset else AppStrings.set,
                onClick = onSetButtonClick,
            )
        }
        Spacer(Modifier.height(16.dp))
        // weight(1f) gives the panel whatever height the header leaves in the column, so the lazy
        // lists inside get a bounded height. The rounded top corners mark the panel off from the
        // header.
        Box(
            Modifier.fillMaxWidth().weight(1f).background(
                AppColors.listsBackground,
                RoundedCornerShape(topStart = AppDimens.corners.large, topEnd = AppDimens.corners.large),
            )
        ) {
            ScreenStateContainer(Modifier.fillMaxSize(), state, eventHandler) {
                if (playlist.type is PlaylistType.Photo) {
                    // Fixed(2) splits the width into two columns with 8 dp gaps, and each image
                    // fills the width of its cell.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.padding(top = 8.dp),
                        state = gridState,
                        contentPadding = PaddingValues(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        overscrollEffect = null,
                    ) {
                        // Photo entries draw only the track image.
                        items(state.contents) { track ->
                            TrackImage(
                                modifier = Modifier.fillMaxWidth(),
                                url = track.image,
                            )
                        }
                    }
                } else {
                    // A null overscrollEffect turns off the end-of-list overscroll effect, as in
                    // the grid.
                    LazyColumn(
                        modifier = Modifier.padding(top = 8.dp),
                        state = lazyState,
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        overscrollEffect = null,
                    ) {
                        items(state.contents) { track ->
                            TrackRow(track)
                        }
                    }
                }

                // Modifier.align with a two-dimensional alignment needs a box scope, so the
                // scrollbar is laid over the list at the right edge at full height. Because it
                // comes after the list, it is drawn on top.
                VerticalScrollbar(
                    Modifier.align(Alignment.CenterEnd).fillMaxHeight(),
                    scrollableState,
                )
            }
        }
    }
}
