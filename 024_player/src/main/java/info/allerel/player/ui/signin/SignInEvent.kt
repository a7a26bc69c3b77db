package info.allerel.player.ui.signin

import info.allerel.player.ui.UiEvent

/**
 * Every user action on the sign-in screen is one of these events, dispatched through a single
 * handler rather than separate callbacks.
 */
sealed class SignInEvent : UiEvent {
    data class LoginChange(val login: String) : SignInEvent()
    data class PasswordChange(val password: String) : SignInEvent()
    data class ServerClick(val serverId: String) : SignInEvent()

    /**
     * Opening the server sheet is distinct from requesting the server list.
     */
    data object ServersClick : SignInEvent()
    data object ServersRequest : SignInEvent()
    data object SignInClick : SignInEvent()
    data object SignUpClick : SignInEvent()
    data object SupportClick : SignInEvent()

    data object ServersSheetClose : SignInEvent()
    data object SupportSheetClose : SignInEvent()
}
