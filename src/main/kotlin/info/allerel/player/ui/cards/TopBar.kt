/*
 * Provides two header bars, neither of which holds state. TopBar puts a back button with a tooltip
 * before the screen title in one vertically centred row. ContentHeader shows only a larger section
 * title with padding.
 */
package info.allerel.player.ui.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.components.IconButton
import info.allerel.player.ui.components.ToolTipAreaWrapper

/**
 * A screen's top bar: a back button (tinted with icon) and the title.
 */
@Composable
fun TopBar(
    title: String,
    modifier: Modifier = Modifier,
    icon: Color = Colors.Icon.primary,
    onBackClick: () -> Unit,
) {
    // The caller's modifier comes first, and full width and 8dp padding are added after it, so a
    // caller cannot remove that padding.
    Row(
        modifier = modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ToolTipAreaWrapper(AppStrings.back) {
            // Only the arrow follows the icon colour; the title always uses the primary font
            // colour. The back action is whatever the caller passes.
            IconButton(painter = Drawables.Icon.arrowLeft, tint = icon, onClick = onBackClick)
        }
        Text(
            text = title,
            color = Colors.Font.primary,
            style = Fonts.Headline.small
        )
    }
}

/**
 * The header of a section: its title only.
 */
@Composable
fun ContentHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(
            text = title,
            color = Colors.Font.primary,
            style = Fonts.Headline.medium
        )
    }
}
