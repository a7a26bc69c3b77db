package info.allerel.player.ui.musicstyle.components

import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * One music style to pick; a picked one is filled with the accent colour.
 */
@Composable
fun StyleChip(
    style: String,
    isSelected: Boolean,
    onStyleSelected: () -> Unit,
) {
    FilterChip(
        selected = isSelected,
        onClick = onStyleSelected,
        label = { Text(text = style, style = Fonts.Body.medium) },
        colors = FilterChipDefaults.filterChipColors(
            labelColor = Colors.Font.primary,
            selectedContainerColor = Colors.leftOrangeGradient,
            selectedLabelColor = Colors.Font.grayScale5,
        ),
    )
}
