/*
 * Immutable schedule screen state: a loading flag and loaded items.
 */
package info.allerel.player.ui.schedule

import info.allerel.player.UiState
import info.allerel.player.models.ScheduleItem

data class ScheduleScreenState(
    val loading: Boolean = false,
    val items: List<ScheduleItem> = emptyList()
) : UiState() {
    /**
     * Resetting returns this state unchanged.
     */
    override fun reset(): UiState = this
}
