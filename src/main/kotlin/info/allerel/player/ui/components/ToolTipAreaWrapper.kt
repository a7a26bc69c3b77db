/*
 * Wraps any content so that hovering over it shows a text tooltip on a rounded, shadowed tertiary
 * surface. The tooltip is positioned relative to the pointer. Callers supply only the text and the
 * content, while placement and styling are fixed here.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.TooltipPlacement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ToolTipAreaWrapper(
    text: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    TooltipArea(
        modifier = modifier,
        tooltipPlacement = TooltipPlacement.CursorPoint(
            offset = DpOffset(8.dp, 8.dp),
        ),
        tooltip = {
            Surface(
                color = Colors.Background.tertiary,
                shape = RoundedCornerShape(20.dp),
                shadowElevation = 4.dp,
            ) {
                // The 8 dp padding sits inside the surface, spacing the text away from the 20 dp
                // rounded edges.
                Text(
                    text = text,
                    modifier = Modifier.padding(8.dp),
                    color = Colors.Font.primary,
                    style = Fonts.Label.small,
                )
            }
        },
        content = content,
    )
}
