/*
 * Lists the tracks of the player state's current playlist under a header row showing the playlist
 * name, with a back arrow when a back callback is given. Each row compares its track id with the
 * current track's id to decide whether it is highlighted. A click sends PlayerIntent.TrackClicked
 * with that track to the handler. TrackRow draws one entry and knows only its selected flag and
 * click callback, not the playlist or the handler.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import info.allerel.player.Drawables
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.models.Track
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler

/**
 * The current music playlist's tracks, the playing one highlighted; a click plays that track.
 * With [onPopBackStack] (the full-screen list) a back arrow leads out.
 */
@Composable
fun TracksContainer(
    modifier: Modifier = Modifier,
    track: PlayerScreenState,
    viewModel: EventHandler,
    onPopBackStack: (() -> Unit)? = null,
) {
    // With no current playlist the list is empty, so the header still shows, with no rows beneath
    // it.
    val tracks = track.currentPlaylist?.tracks.orEmpty()
    // Null when there is no current track, so no row with a non-null id is highlighted.
    val currentId = track.currentTrack?.id
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without onPopBackStack no arrow is drawn, and the playlist name starts the row.
            onPopBackStack?.let { IconButton(painter = Drawables.Icon.arrowLeft, onClick = it) }
            // A missing playlist name shows as empty text.
            Text(
                text = track.currentPlaylist?.name.orEmpty(),
                modifier = Modifier.padding(horizontal = 12.dp),
                color = Colors.Font.primary,
                style = Fonts.Body.large,
            )
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Rows are read by index from the list taken above; with no keys given, they are
            // tracked by position.
            items(tracks.size) { index ->
                val item = tracks[index]
                // The click lambda captures item, so each row sends the track it was composed
                // with.
                TrackRow(
                    track = item,
                    isSelected = item.id == currentId,
                    onClick = { viewModel.onEvent(PlayerIntent.TrackClicked(item)) },
                )
            }
        }
    }
}

/**
 * One track: its cover, name and author; the selected (playing) one on the accent background.
 */
@Composable
fun TrackRow(
    track: Track,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The highlight is painted across the whole row, and padding
    // comes after clickable, so the padded margin still responds to clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isSelected) Modifier.background(Colors.Background.orange) else Modifier)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CoverImage(
            modifier = Modifier.size(40.dp),
            imageUrl = track.image,
            defaultPainter = Drawables.Image.musicPlaceHolder,
            cornerRadius = 4.dp,
        )
        Spacer(Modifier.size(12.dp))
        // Weight 1 gives the texts all the width left after the 40 dp cover and the 12 dp gap, so
        // long names and authors are cut to one line with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = track.name,
                color = Colors.Font.primary,
                style = Fonts.Body.medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = track.author,
                color = Colors.Font.tertiary,
                style = Fonts.Body.small,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
