package info.allerel.player.ui.schedule

import info.allerel.player.BaseState
import info.allerel.player.models.ScheduleItem

data class ScheduleScreenState(
    val loading: Boolean = false,
    val items: List<ScheduleItem> = emptyList()
) : BaseState() {
    override fun toUiState(): BaseState = this
}
