/*
 * Renders one PlaybackObject as a full-width row: a 51 dp cover image, then the object's name
 * above its address, then a check icon when selected. Selection drives two separate effects: the
 * check shows whenever selected is true, but the orange fill appears only when fillIfSelected is
 * also true, so a row can be marked without being highlighted. Clicks can be turned off with
 * clickable, and the default onClick does nothing.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import info.allerel.player.Dimens
import info.allerel.player.Drawables
import info.allerel.player.models.PlaybackObject
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun PlaybackObjectView(
    modifier: Modifier = Modifier,
    playbackObject: PlaybackObject,
    selected: Boolean,
    fillIfSelected: Boolean = true,
    clickable: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Clip comes before clickable and background, so both the click ripple and the fill follow the
    // rounded corners. Padding comes last, so it insets the content within the filled area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.Padding.small))
            .clickable(enabled = clickable, onClick = onClick)
            .background(
                if (selected && fillIfSelected) {
                    Colors.Background.orange
                } else {
                    Color.Transparent
                }
            )
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The placeholder painter is handed to CoverImage for use in place of the object's image.
        CoverImage(
            modifier = Modifier.size(51.dp),
            imageUrl = playbackObject.imageUrl,
            defaultPainter = Drawables.Image.objectPlaceholder,
            cornerRadius = Dimens.Padding.small,
        )
        Spacer(modifier = Modifier.size(13.dp))
        // Weight 1 gives the text column all the width left after the fixed image, spacers and
        // icon, so long names or addresses wrap inside it rather than pushing the check off the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = playbackObject.name,
                color = Colors.Font.primary,
                style = Fonts.Body.medium,
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = playbackObject.address,
                color = Colors.Font.tertiary,
                style = Fonts.Body.medium,
            )
        }
        Spacer(modifier = Modifier.size(12.dp))
        // When the row is not selected no icon is emitted, and the weighted column takes the freed
        // 24 dp; the 12 dp spacer before it stays either way.
        if (selected) {
            Icon(
                painter = Drawables.Icon.check,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Colors.Icon.primary,
            )
        }
    }
}
