/*
 * Draws the wide-screen sign-in screen entirely from a SignInState snapshot and reports every user
 * action as a SignInEvent through the SupportEventHandler, so nothing on screen changes until the
 * handler produces a new state. The body is a Box holding a weighted Row of version label and
 * form, with a server picker and optional bottom sheets layered on top. The private helpers at the
 * bottom each wrap exactly one event, so the composable's lambdas stay one-liners.
 */
package info.allerel.player.ui.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.Server
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.BodyText
import info.allerel.player.theme.typography.CaptionText
import info.allerel.player.theme.typography.TitleText
import info.allerel.player.ui.support.SupportBottomSheet
import info.allerel.player.ui.support.PhoneSupportButton
import info.allerel.player.ui.support.SignInActionButton
import info.allerel.player.ui.support.ServersBottomSheet
import info.allerel.player.ui.support.ServerNameField
import info.allerel.player.ui.support.SignInTextField
import info.allerel.player.ui.support.VersionLabel
import info.allerel.player.ui.SupportEventHandler

import org.jetbrains.compose.resources.stringResource

@Composable
fun SignInExpandedLayout(
    state: SignInState,
    eventHandler: SupportEventHandler,
    versionName: String
) {
    // The key listener sits on the outermost Box, so it sees key events that reach the Box,
    // including those a focused text field passes up unhandled.
    Box(modifier = Modifier.fillMaxSize()
        .onKeyEvent { event ->
                // Enter on the keyboard submits the sign-in form.
                if ((event.key == Key.Enter || event.key == Key.NumPadEnter) &&
                        event.type == KeyEventType.KeyUp) {
                    eventHandler.dispatchEvent(SignInEvent.SignInClick)
                    true
                } else false
            }
    ) {
        // The weights 0.5, 0.08, 0.33 and 0.08 add up to 0.99 and are divided proportionally, so
        // the form column gets about 0.33 / 0.99 ≈ one third of the width and the version label
        // column about half.
        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier.weight(0.5f).fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VersionLabel(versionName = versionName, modifier = Modifier.width(150.dp))
            }

            Spacer(modifier = Modifier.weight(0.08f))

            Column(
                modifier = Modifier.weight(0.33f).fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This weight(1f) spacer and the one below the sign-up button share the leftover
                // height equally, which centres the title-to-sign-up block above the support
                // button; with both weighted spacers the Center arrangement has no free space left
                // to place.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = AppStrings.signInTitle,
                    color = TextColors.primary,
                    style = TitleText.large
                )
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = AppStrings.signInSubtitle,
                    color = TextColors.primary,
                    style = BodyText.medium
                )
                Spacer(modifier = Modifier.size(32.dp))
                // The fields are controlled: they show state.login and state.password, so typed
                // text appears only once the handler has put it back into the state.
                SignInTextField(
                    value = state.login,
                    label = AppStrings.loginLabel,
                    isError = state.isError,
                    keyboardType = KeyboardType.Email,
                    onValueChange = { email -> onEmailChanged(eventHandler, email) }
                )

                Spacer(modifier = Modifier.size(16.dp))

                SignInTextField(
                    value = state.password,
                    label = AppStrings.passwordLabel,
                    isError = state.isError,
                    isPassword = true,
                    keyboardType = KeyboardType.Password,
                    onValueChange = { pwd -> onPasswordChanged(eventHandler, pwd) }
                )

                // state.errorMessage is passed to stringResource only while isError is true, so it
                // must hold a valid resource whenever the flag is set. Both fields above share the
                // same isError flag.
                if (state.isError) {
                    Row(modifier = Modifier
                        .padding(6.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = AppIcons.error,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = IconColors.error
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        Text(
                            text = stringResource(state.errorMessage),
                            color = TextColors.error,
                            style = CaptionText.small
                        )
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))
                SignInActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = AppStrings.signInButton,
                    onClick = { onSignInClick(eventHandler) }
                )

                Spacer(modifier = Modifier.size(24.dp))
                Text(
                    text = AppStrings.signUpPrompt,
                    color = TextColors.primary,
                    style = BodyText.medium
                )
                PhoneSupportButton(
                    text = AppStrings.signUpButton,
                    onClick = { onSignUpClick(eventHandler) }
                )
                Spacer(modifier = Modifier.weight(1f))
                // The support button, and with it the route to SupportEventHandler's support
                // sheet, is shown only when the current server has a non-empty phone number.
                if (state.currentServer.phone.isNotEmpty()) {
                    PhoneSupportButton(
                        text = AppStrings.supportButton,
                        onClick = { onSupportClick(eventHandler) }
                    )
                }
                Spacer(modifier = Modifier.size(24.dp))
            }
            Spacer(modifier = Modifier.weight(0.08f))
        }

        // Declared after the Row inside the Box, the server name is drawn over the layout at the
        // top-left corner with 16dp padding rather than taking space in the Row.
        ServerNameField(
            modifier = Modifier.padding(16.dp).align(Alignment.TopStart),
            serverName = state.currentServer.name,
            onClick = { onServersClick(eventHandler) }
        )

        // The sheets are composed last so they draw above everything else. Whether they show
        // depends only on the state flags, so dismissing one works only if the dispatched close
        // event clears the matching flag.
        if (state.isServersSheetOpen) {
            ServersBottomSheet(
                servers = state.servers,
                selectedId = state.currentServer.id,
                onSelect = { server -> onServerSelected(eventHandler, server) },
                onDismiss = { onServersSheetClose(eventHandler) }
            )
        }
        if (state.isSupportSheetOpen) {
            // The same phone number that decided whether the support button is shown is passed to
            // the sheet.
            SupportBottomSheet(eventHandler, state.currentServer.phone)
        }
    }
}

private fun onEmailChanged(eventHandler: SupportEventHandler, email: String) {
    eventHandler.dispatchEvent(SignInEvent.LoginChange(email))
}

private fun onPasswordChanged(eventHandler: SupportEventHandler, pwd: String) {
    eventHandler.dispatchEvent(SignInEvent.PasswordChange(pwd))
}

private fun onSignInClick(eventHandler: SupportEventHandler) {
    eventHandler.dispatchEvent(SignInEvent.SignInClick)
}

private fun onSignUpClick(eventHandler: SupportEventHandler) {
    eventHandler.dispatchEvent(SignInEvent.SignUpClick)
}

private fun onSupportClick(eventHandler: SupportEventHandler) {
    eventHandler.dispatchEvent(SignInEvent.SupportClick)
}

private fun onServersClick(eventHandler: SupportEventHandler) {
    eventHandler.dispatchEvent(SignInEvent.ServersClick)
}

/**
 * Only the server's id is sent, so the handler must find the chosen server again by id, for
 * example in state.servers.
 */
private fun onServerSelected(eventHandler: SupportEventHandler, server: Server) {
    eventHandler.dispatchEvent(SignInEvent.ServerClick(server.id))
}

private fun onServersSheetClose(eventHandler: SupportEventHandler) {
    eventHandler.dispatchEvent(SignInEvent.ServersSheetClose)
}
