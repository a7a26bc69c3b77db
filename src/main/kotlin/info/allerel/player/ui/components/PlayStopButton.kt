/*
 * Draws a round, clickable icon that shows one drawable while isPlaying is true and another
 * otherwise. The composable keeps no state of its own, so the icon changes only when the caller
 * passes a new isPlaying value.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import info.allerel.player.Drawables
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CircleShape
import org.jetbrains.compose.resources.painterResource

@Composable
fun PlayStopButton(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    enabled: Boolean,
    size: Dp = 62.dp,
    onClick: () -> Unit,
) {
    // Modifier order matters: clickable comes before the padding, so the extra 8 dp counts as
    // touch area. Size and the circle clip apply only to the image inside it. With enabled false,
    // clicks are ignored but the icon looks unchanged.
    Image(
        painter = painterResource(
            if (isPlaying) {
                Drawables.Icon.IconTypefaces.glyph8
            } else {
                Drawables.Icon.IconTypefaces.glyph10
            }
        ),
        contentDescription = null,
        modifier = modifier
            .clickable(enabled = enabled, onClick = onClick)
            .padding(8.dp)
            .size(size)
            .clip(CircleShape),
    )
}
