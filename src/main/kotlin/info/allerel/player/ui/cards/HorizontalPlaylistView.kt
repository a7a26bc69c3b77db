/*
 * Shows the playlists held in the screen state as a horizontally scrolling row of cards, passing
 * card clicks to the caller.
 */
package info.allerel.player.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistsScreenState

@Composable
fun HorizontalPlaylistContent(
    playlistsState: PlaylistsScreenState,
    onItemClick: (PlaylistInfo) -> Unit
) {
    // Padding is set only on the start edge, so the first card sits 16 dp in and the row scrolls
    // to the far end with no trailing gap.
    LazyRow(
        contentPadding = PaddingValues(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        overscrollEffect = null,
    ) {
        // Cards are composed lazily as they scroll into view, each 150 dp wide; an empty contents
        // list leaves the row blank.
        items(playlistsState.contents) { playlistInfo ->
            PlaylistCard(playlistInfo, Modifier.width(150.dp), onItemClick)
        }
    }
}
