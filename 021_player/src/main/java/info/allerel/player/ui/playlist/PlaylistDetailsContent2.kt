package info.allerel.player.ui.playlist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import info.allerel.player.models.Track
import info.allerel.player.ui.cards.TrackCard

/**
 * Adds one TrackCard per track in list order; an empty list adds nothing.
 */
fun LazyListScope.trackItems(tracks: List<Track>) {
    items(tracks) { track ->
        TrackCard(track)
    }
}
