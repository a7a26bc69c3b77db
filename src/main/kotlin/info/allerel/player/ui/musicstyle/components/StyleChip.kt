/*
 * Shows one style as a clickable rounded chip. isSelected swaps the fill, the outline and the text
 * colour together. A click only calls onStyleSelected, and the caller keeps the selection.
 */
package info.allerel.player.ui.musicstyle.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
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
    // One shape is shared by clip, background and border, so the click ripple, the fill and the
    // outline all follow the same corners.
    val shape = RoundedCornerShape(Dimens.Padding.small)
    // Padding comes after clickable, so the space around the text is inside the border and also
    // takes clicks.
    Text(
        text = style,
        modifier = Modifier
            .clip(shape)
            .background(if (isSelected) Colors.leftOrangeGradient else Colors.Background.tertiary, shape)
            .border(1.dp, if (isSelected) Colors.leftOrangeGradient else Colors.Border.secondary, shape)
            .clickable(onClick = onStyleSelected)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (isSelected) Colors.Font.grayScale5 else Colors.Font.primary,
        style = Fonts.Body.medium,
    )
}
