/*
 * Renders a clickable row with an optional title and subtitle stacked on the left and a 24dp
 * right-arrow icon on the right. Clickable is applied before the 16dp padding, so the whole padded
 * row responds to taps, not just the text.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts


@Composable
fun InfoViewTextWithArrow(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width left after the icon, which keeps the arrow
        // pinned to the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
        ) {
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    style = Fonts.Body.medium,
                    color = Colors.Font.primary
                )
            }
            // The gap is added only when both lines show, so a single line leaves no stray 8dp
            // space below or above it.
            if (title.isNotEmpty() && subtitle.isNotEmpty()) {
                Spacer(Modifier.size(8.dp))
            }
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    style = Fonts.Body.small,
                    color = Colors.Font.tertiary
                )
            }
        }
        // The accessibility label falls back to the subtitle when the title is empty; when both
        // are empty, the label is an empty string.
        Icon(
            painter = Drawables.Icon.arrowRight,
            contentDescription = title.ifEmpty { subtitle },
            modifier = Modifier.size(24.dp),
            tint = Colors.Icon.primary,
        )
    }
}
