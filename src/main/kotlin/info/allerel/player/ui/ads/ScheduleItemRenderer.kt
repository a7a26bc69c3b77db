/*
 * Draws the entry at a list index as a full-width schedule card, reading it from the shared items
 * list.
 */
package info.allerel.player.ui.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Renders one schedule entry of the lazy list. */
class ScheduleItemRenderer(
    private val items: List<Any?>,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // Throws if the element at this index is not an AdsScheduleItem, so items must hold only
        // schedule entries.
        val scheduleItem = item as AdsScheduleItem
        val mod = Modifier.fillMaxWidth()
        AdsScheduleCard(
            mod,
            scheduleItem,
        )
    }
}
