/*
 * Renders a centered, link-colored text label that acts as a low-emphasis button and calls onClick
 * when tapped.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.colors.AppColors.LinkFont
import info.allerel.player.theme.AppTypography.BodyLarge

@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so the 8 dp vertical padding is inside the tap
    // area and enlarges it. The caller's modifier stays outermost.
    Text(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        text = text,
        style = BodyLarge,
        color = LinkFont,
        textAlign = TextAlign.Center
    )
}
