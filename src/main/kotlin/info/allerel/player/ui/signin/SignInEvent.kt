/*
 * Defines the closed set of user actions the sign-in screen can report, each a SignInEvent that
 * also counts as ScreenSettings. Actions carrying text or a server id are data classes, and
 * argument-free actions are singleton objects, so a when over SignInEvent can be exhaustive.
 */
package info.allerel.player.ui.signin

import info.allerel.player.ui.ScreenSettings

sealed class SignInEvent : ScreenSettings {
    data class OnLoginChange(val login: String) : SignInEvent()
    data class OnPasswordChange(val password: String) : SignInEvent()
    data class OnServerClick(val serverId: String) : SignInEvent()

    data object OnServersClick : SignInEvent()
    data object OnServersRequest : SignInEvent()
    data object OnSignInClick : SignInEvent()
    data object OnSignUpClick : SignInEvent()
    data object OnSupportClick : SignInEvent()

    /**
     * Neither close event has an alias below, so both are matched by these names.
     */
    data object ServersSheetClose : SignInEvent()
    data object SupportSheetClose : SignInEvent()

    // The names the view model and the layouts send and match these events by.
    typealias LoginChange = OnLoginChange
    typealias PasswordChange = OnPasswordChange
    typealias ServerClick = OnServerClick
    typealias ServersClick = OnServersClick
    typealias ServersRequest = OnServersRequest
    typealias SignInClick = OnSignInClick
    typealias SignUpClick = OnSignUpClick
    typealias SupportClick = OnSupportClick
}
