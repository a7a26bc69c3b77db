/*
 * Draws one rounded, clickable row: the name fills the free width and a fixed-size arrow sits at
 * the end. It keeps no state, so the caller opens the menu and passes the new name back in.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * The closed face of [DropdownList]: the selected name and a down arrow; a click opens the menu.
 */
@Composable
fun DropdownSelector(
    modifier: Modifier = Modifier,
    selectedName: String,
    onClick: () -> Unit,
) {
    // Order matters: clip comes before background and clickable, so the fill and the click ripple
    // stay inside the rounded corners, and padding comes last, so the padded area also takes the
    // click.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.Padding.small))
            .background(Colors.Background.tertiary)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = Dimens.Padding.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all width left after the gap and icon, so a long name is cut
        // to one line instead of pushing the arrow out.
        Text(
            text = selectedName,
            modifier = Modifier.weight(1f),
            style = Fonts.Body.medium,
            color = Colors.Font.primary,
            maxLines = 1,
        )
        Spacer(Modifier.size(8.dp))
        // A null contentDescription keeps the arrow out of accessibility reading; only the name is
        // read.
        Icon(
            painter = Drawables.Icon.arrowDown,
            contentDescription = null,
            modifier = Modifier.size(Dimens.IconSize.smallIcon),
            tint = Colors.Icon.primary,
        )
    }
}
