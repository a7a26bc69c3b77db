/*
 * Maps the compact form's parameter names onto PhoneInput's one to one: placeholder to name,
 * showFlag to the error flag and defaultDial to the dial code. dispatch forwards an event to the
 * handler's onEvent.
 */
package info.allerel.player.ui.registration.components

import androidx.compose.runtime.Composable
import info.allerel.player.ui.EventHandler

/** The phone line under the compact registration form's names. */
@Composable
fun PhoneField(
    eventHandler: EventHandler,
    placeholder: String,
    phoneNumber: String,
    showFlag: Boolean,
    defaultDial: String,
) = PhoneInput(
    eventHandler = eventHandler,
    name = placeholder,
    phoneNumber = phoneNumber,
    isSamePhone = showFlag,
    phoneCountryCode = defaultDial,
)

internal fun EventHandler.dispatch(event: info.allerel.player.ui.UiEvent) = onEvent(event)
