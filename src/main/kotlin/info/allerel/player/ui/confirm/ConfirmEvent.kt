package info.allerel.player.ui.confirm

import info.allerel.player.ui.UiEvent

/**
 * Events the confirm screen sends up; CodeChanged carries the full code text, not one digit.
 */
sealed interface ConfirmEvent : UiEvent {
    data class CodeChanged(val value: String) : ConfirmEvent
    data object ContinueClick : ConfirmEvent
    data object RepeatSmsRequest : ConfirmEvent

    // The names the compact layout sends these by.
    typealias Confirm = ContinueClick
    typealias ResendCode = RepeatSmsRequest
}
