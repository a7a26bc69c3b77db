/*
 * Draws one sidebar entry as a full-width, 48 dp clickable row of an icon and a label, where the
 * selected flag switches the background and content colors together.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import info.allerel.player.Corners
import info.allerel.player.theme.ThemeColors
import info.allerel.player.theme.content.ContentColors
import info.allerel.player.theme.typography.AppTypography

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The caller owns the selected state; this function only reads it and reports taps through
 * onClick, so the highlight changes only when the caller passes a new value.
 */
@Composable
fun SideBarItemView(
    modifier: Modifier = Modifier,
    iconDrawableId: DrawableResource,
    labelStringId: StringResource,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Clipping comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes last so it insets the content but not the tinted background.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Corners.smallest))
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .height(48.dp)
            .background(
                if (selected) ThemeColors.alphaPrimary else Color.Transparent,
                RoundedCornerShape(Corners.smallest)
            )
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label string also serves as the icon's content description, so screen readers
        // announce the visible text.
        Icon(
            painter = painterResource(iconDrawableId),
            contentDescription = stringResource(labelStringId),
            modifier = Modifier.size(24.dp),
            tint = if (selected) Color.White else ContentColors.secondary
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Uses the same selected-dependent color as the icon tint, keeping both in step.
        Text(
            text = stringResource(labelStringId),
            color = if (selected) Color.White else ContentColors.secondary,
            style = AppTypography.label
        )
    }
}
