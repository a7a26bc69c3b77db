/*
 * Places a popup horizontally centered above its anchor with an 8px gap, kept inside the window's
 * width and below its top edge.
 */
package info.allerel.player.utils

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

object TooltipPositionProvider : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Center the tooltip horizontally over the anchor, kept inside the window
        val x = ((anchorBounds.left + anchorBounds.right - popupContentSize.width) / 2)
            .coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0))

        val gap: Int = 8
        // For example, an anchor top of 100 and a popup height of 30 give a y of 62. An anchor top
        // of 20 would give -18, which is clamped to 0 so the popup overlaps the anchor.
        val y = (anchorBounds.top - popupContentSize.height - gap).coerceAtLeast(0)

        return IntOffset(x, y)
    }
}
