/*
 * Defines the events a schedule screen can send to its view model.
 */
package info.allerel.player.ui.schedule

import info.allerel.player.ui.UiEvent

sealed interface ScheduleEvent : UiEvent {
    data object RequestScheduleItems : ScheduleEvent
}
