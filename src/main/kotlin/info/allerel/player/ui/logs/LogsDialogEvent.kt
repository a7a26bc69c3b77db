/*
 * Log dialog events: a clear-log click and the confirmation that follows it.
 */
package info.allerel.player.ui.logs

import info.allerel.player.ui.UiEvent

sealed interface LogsDialogEvent : UiEvent {
    data object ClearLogClick : LogsDialogEvent

    data object ClearConfirm : LogsDialogEvent
}
