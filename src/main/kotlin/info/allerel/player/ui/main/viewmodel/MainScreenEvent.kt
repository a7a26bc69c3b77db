package info.allerel.player.ui.main.viewmodel

import info.allerel.player.ui.UiEvent

/**
 * What the main screen asks of its view model.
 */
sealed interface MainScreenEvent : UiEvent {
    /** The object's configuration is downloaded (on entering the main screen, or a retry). */
    data object UpdateConfiguration : MainScreenEvent

    /** The log-out row: asks to confirm. */
    data object LogOutClick : MainScreenEvent

    /** Log-out confirmed: local data is cleared and sign-in is shown. */
    data object LogOutConfirm : MainScreenEvent

    data object OnPopUpClosed : MainScreenEvent

    /** A server call ended with [errorCode]. */
    data class AuthError(val errorCode: Int) : MainScreenEvent

    /** The configuration is up to date: the update server is asked for a newer build. */
    data object CheckForUpdate : MainScreenEvent

    companion object {
        /** A failed call's code, as the collector of those codes names it: an [AuthError]. */
        fun VolumeChanged(errorCode: Int): MainScreenEvent = AuthError(errorCode)
    }
}
