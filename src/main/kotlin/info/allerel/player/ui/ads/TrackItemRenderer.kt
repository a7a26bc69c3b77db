/*
 * Draws the entry at a list index as a full-width track card that shows only the track's name.
 */
package info.allerel.player.ui.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import info.allerel.player.models.Track

/** Renders one track entry of the lazy list. */
class TrackItemRenderer(
    private val items: List<Any?>,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // Throws if the element at this index is not a Track; an index outside items also throws.
        val track = item as Track
        val mod = Modifier.fillMaxWidth()
        val string = track.name
        AdsTrackCard(
            mod,
            string,
        )
    }
}
