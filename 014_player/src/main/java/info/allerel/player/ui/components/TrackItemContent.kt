/*
 * Draws the row at a list index. It looks up the track, marks the row selected when its id equals
 * what highlighted returns for selectedId, and sends a TrackClicked intent on click.
 */
package info.allerel.player.ui.components

import androidx.compose.b.g.c
import androidx.compose.d.az
import androidx.compose.runtime.Composable
import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.Track
import info.allerel.player.ui.EventHandler

class TrackItemContent(
    private val tracks: List<Track>,
    private val eventHandler: EventHandler,
    private val selectedId: az<Long?>,
) : @Composable (c, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: c, index: Int) {
        // The index must lie within tracks, or the lookup throws.
        val track = tracks[index]
        TrackRow(
            track = track,
            isSelected = track.id == highlighted(selectedId),
            onClick = { eventHandler.handle(PlayerIntent.TrackClicked(track)) },
        )
    }
}
