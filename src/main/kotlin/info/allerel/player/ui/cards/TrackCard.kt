/*
 * Lays out one track as a row: a 48dp-wide cover at the start, a 12dp gap, then the name above the
 * author in a column that takes the rest of the width.
 */
package info.allerel.player.ui.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.Drawables
import info.allerel.player.models.TrackInfo
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.components.CoverImage

/**
 * One track of a music playlist: its cover, name and author.
 */
@Composable
fun TrackCard(track: TrackInfo) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The genre image stands in when the track has no image of its own. When both are null,
        // the URL is null, and what is drawn is left to CoverImage and its default painter.
        CoverImage(
            modifier = Modifier.width(48.dp),
            imageUrl = track.image ?: track.genreImage,
            defaultPainter = Drawables.Image.musicPlaceHolder,
            cornerRadius = Dimens.Padding.extraSmall,
        )
        Spacer(modifier = Modifier.size(12.dp))
        // weight(1f) gives the text column whatever width the cover and the gap leave, so long
        // text never pushes the cover out.
        Column(modifier = Modifier.weight(1f)) {
            // Both texts are capped at one line, so every row keeps the same height however long
            // the name or the author is.
            Text(
                text = track.name,
                color = Colors.Font.primary,
                style = Fonts.Body.medium,
                maxLines = 1
            )
            Text(
                text = track.author,
                color = Colors.Font.tertiary,
                style = Fonts.Body.small,
                maxLines = 1
            )
        }
    }
}
