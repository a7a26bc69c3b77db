/*
 * Draws a medium-sized box that takes clicks and holds a small tinted icon centred inside it. When
 * enabled is false, the box does not react to clicks.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import info.allerel.player.Dimens
import info.allerel.player.Dimens.IconSize
import info.allerel.player.theme.Colors

@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    enabled: Boolean = true,
    tint: Color = Colors.Icon.primary,
    onClick: () -> Unit
) {
    // The size is set before clickable, so the whole box takes clicks and not only the icon drawn
    // in it.
    Box(
        modifier = modifier
            .size(Dimens.mediumSize)
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
    ) {
        // There is no content description, so callers get no accessibility label for the icon. The
        // tint stays the same when the button is disabled.
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(IconSize.smallIcon)
                .align(Alignment.Center),
            tint = tint
        )
    }
}
