/*
 * Draws a small clickable info icon that opens the hint text in a popup tooltip. A single Boolean
 * flag drives this: a click sets it, the popup is composed only while it is true, and the popup's
 * dismiss request clears it. TooltipPositionProvider places the popup, which shows the hint as a
 * fixed-width, shadowed, rounded card in inverted colors.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import info.allerel.player.AppResources
import info.allerel.player.theme.colors.BackgroundColors
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.TextStyles
import info.allerel.player.utils.TooltipPositionProvider

@Composable
fun HintIcon(
    hint: String,
    modifier: Modifier = Modifier,
    contentDescription: String = ""
) {
    // Kept across recompositions by remember, so the tooltip stays open until it is dismissed; it
    // starts hidden.
    var showTooltip by remember { mutableStateOf(false) }
    
    // The 24 dp box gives a larger click target than the 14 dp icon it centers.
    Box(
        modifier = modifier
            .size(24.dp)
            .clickable { showTooltip = true },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            AppResources.Icons.info,
            contentDescription = contentDescription,
            modifier = Modifier.size(14.dp),
            tint = IconColors.primary
        )
        
        if (showTooltip) {
            Popup(
                popupPositionProvider = TooltipPositionProvider,
                onDismissRequest = { showTooltip = false },
                properties = PopupProperties(
                    focusable = true
                )
            ) {
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .shadow(8.dp, RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp))
                        .background(BackgroundColors.inverted)
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = hint,
                        color = TextColors.inverted,
                        style = TextStyles.caption
                    )
                }
            }
        }
    }
}
