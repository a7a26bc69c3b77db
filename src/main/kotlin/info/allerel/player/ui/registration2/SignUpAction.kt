package info.allerel.player.ui.registration2

import info.allerel.player.models.Server
import info.allerel.player.ui.UiEvent

/**
 * User inputs on the sign-up screen; the UiEvent supertype lets them go through the same event
 * handling as other screens.
 */
sealed interface SignUpAction : UiEvent {
    data class NumberChanged(val number: String) : SignUpAction
    data class ServerSelected(val server: Server) : SignUpAction
    data class CityChanged(val value: String) : SignUpAction

    data object CloseServersSheet : SignUpAction
    data object OpenServersSheet : SignUpAction
    data object ContinueClick : SignUpAction

    // The names the view model and the layouts match and send these by.
    typealias PhoneEntered = NumberChanged
    typealias CitySelected = CityChanged
    typealias SubmitClicked = ContinueClick
}
