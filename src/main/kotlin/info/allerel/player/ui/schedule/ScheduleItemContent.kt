/*
 * Renders one schedule row by looking up the item at the given index and passing it, with the
 * click callback, to the ScheduleItem composable.
 */
package info.allerel.player.ui.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.ScheduleItem

// Content of a single row in the schedule list.
class ScheduleItemContent(
    private val items: List<ScheduleItem>,
    private val onItemClick: (PlaylistInfo) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        ScheduleItem(item, onItemClick)
    }
}
