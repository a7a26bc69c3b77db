/*
 * Shows playlists as a lazily composed grid with a fixed number of columns, 16dp padding and 16dp
 * gaps in both directions. Each cell is a PlaylistCard that passes its playlist to onClick.
 */
package info.allerel.player.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.models.PlaylistInfo

/**
 * Playlists as a grid of cards, itemsPerRow wide.
 */
@Composable
fun VerticalPlaylistView(
    playlists: List<PlaylistInfo>,
    itemsPerRow: Int,
    onClick: (PlaylistInfo) -> Unit,
) {
    // GridCells.Fixed needs itemsPerRow above zero. For example, 3 columns with 7 playlists give
    // rows of 3, 3 and 1. Overscroll is turned off.
    LazyVerticalGrid(
        columns = GridCells.Fixed(itemsPerRow),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        overscrollEffect = null,
    ) {
        items(playlists) { playlistInfo ->
            PlaylistCard(playlistInfo, Modifier, onClick)
        }
    }
}
