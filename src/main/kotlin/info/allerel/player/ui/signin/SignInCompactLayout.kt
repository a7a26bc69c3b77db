/*
 * Renders the sign-in screen as a single column for narrow windows, reading every shown value from
 * SignInState and turning each user action into a SignInEvent sent through
 * SupportEventHandler.dispatchEvent. The layout keeps no state of its own: the login and password
 * fields display state.login and state.password, so typed text appears only once the handler's
 * state is updated. The server list and support bottom sheets are composed only while their flags
 * in the state are true, and choosing or cancelling in them also goes out as events.
 */
package info.allerel.player.ui.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.Server
import info.allerel.player.theme.colors.ContentColors
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.typography.BodyStyles
import info.allerel.player.theme.typography.CaptionStyles
import info.allerel.player.theme.typography.TitleStyles
import info.allerel.player.ui.SupportEventHandler
import info.allerel.player.ui.support.ActionButton
import info.allerel.player.ui.support.AppLogo
import info.allerel.player.ui.support.InputField
import info.allerel.player.ui.support.ServerField
import info.allerel.player.ui.support.ServersSheet
import info.allerel.player.ui.support.SupportBottomSheet
import info.allerel.player.ui.support.TextLink

import org.jetbrains.compose.resources.stringResource

/**
 * versionName is used only by the logo; everything else comes from state or goes out through
 * eventHandler.
 */
@Composable
fun SignInCompactLayout(
    modifier: Modifier = Modifier,
    state: SignInState,
    eventHandler: SupportEventHandler,
    versionName: String
) {
    // Box lets the server selector and the sheets overlay the main column; later children are
    // drawn on top, so ServerField sits over the column's top-end corner.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            // weight(1f) gives this column all the height left after the support block below, and
            // Center centres the form inside that space, which keeps the support prompt pinned to
            // the bottom edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // Логотип приложения
                AppLogo(Modifier.height(56.dp), versionName)

                Spacer(modifier = Modifier.size(24.dp))
                Text(
                    text = AppStrings.signInTitle,
                    color = ContentColors.primary,
                    style = TitleStyles.large
                )

                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = AppStrings.signInSubtitle,
                    color = ContentColors.primary,
                    style = BodyStyles.medium
                )

                Spacer(modifier = Modifier.size(32.dp))

                // Поле логина
                InputField(
                    value = state.login,
                    placeholder = AppStrings.loginHint,
                    isError = state.isError,
                    keyboardType = KeyboardType.Email,
                    onValueChange = eventHandler::onEmailChanged
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Поле пароля
                InputField(
                    value = state.password,
                    placeholder = AppStrings.passwordHint,
                    isError = state.isError,
                    isPassword = true,
                    keyboardType = KeyboardType.Password,
                    onValueChange = eventHandler::onPasswordChanged
                )

                // Сообщение об ошибке (только если есть ошибка)
                if (state.isError) {
                    // This row is composed only while isError is true; both input fields take the
                    // same flag, so they are marked as erroneous together with this message.
                    Row(modifier = Modifier.padding(6.dp)) {
                        Icon(
                            painter = AppIcons.error,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = IconColors.error
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        // errorStringResId is read only inside the isError branch, so its value
                        // matters only while an error is flagged.
                        Text(
                            text = stringResource(state.errorStringResId),
                            color = ContentColors.error,
                            style = CaptionStyles.small
                        )
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                // Кнопка входа
                ActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = AppStrings.signInButton,
                    onClick = eventHandler::onSignInClick
                )

                Spacer(modifier = Modifier.size(24.dp))
                TextLink(
                    text = AppStrings.signUpLink,
                    onClick = eventHandler::onSignUpClick
                )
            }
            // Without a weight, this block takes just its natural height and ends up below the
            // weighted form column.
            Column {
                Text(
                    text = AppStrings.supportPrompt,
                    color = ContentColors.primary,
                    style = BodyStyles.medium
                )
                TextLink(
                    text = AppStrings.supportLink,
                    onClick = eventHandler::onSupportClick
                )
            }
        }

        // currentServer is read here and again for the sheets, so the state must always hold a
        // current server.
        ServerField(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.TopEnd),
            name = state.currentServer.name,
            onClick = eventHandler::onServerClick
        )

        if (state.isServersSheetOpen) {
            // The sheet receives all servers plus the current server's id; a choice comes back as
            // a Server and is reduced to its id in onServerSelected, while cancelling sends
            // ServersSheetClose.
            ServersSheet(
                state.servers,
                state.currentServer.id,
                eventHandler::onServerSelected,
                eventHandler::onCancelClick
            )
        }

        if (state.isSupportSheetOpen) {
            // The support sheet gets the whole handler, so its own actions are dispatched
            // directly, plus the current server's phone.
            SupportBottomSheet(eventHandler, state.currentServer.phone)
        }
    }
}

/**
 * These private extensions adapt dispatchEvent to the callback shapes the child composables
 * expect, so they can be passed as method references; each one only wraps its argument in a
 * SignInEvent. This one backs the login field and sends LoginChange.
 */
private fun SupportEventHandler.onEmailChanged(newEmail: String) {
    dispatchEvent(SignInEvent.LoginChange(newEmail))
}

private fun SupportEventHandler.onPasswordChanged(newPassword: String) {
    dispatchEvent(SignInEvent.PasswordChange(newPassword))
}

/**
 * The sign-in button sends only the event; the credentials are taken from whatever state the
 * earlier change events produced.
 */
private fun SupportEventHandler.onSignInClick() {
    dispatchEvent(SignInEvent.SignInClick)
}

private fun SupportEventHandler.onSupportClick() {
    dispatchEvent(SignInEvent.SupportClick)
}

private fun SupportEventHandler.onSignUpClick() {
    dispatchEvent(SignInEvent.SignUpClick)
}

/**
 * Tapping the server field sends ServersClick, which is distinct from the ServerClick event below
 * that carries the chosen id.
 */
private fun SupportEventHandler.onServerClick() {
    dispatchEvent(SignInEvent.ServersClick)
}

/**
 * Only the id of the chosen server is dispatched, not the Server object itself.
 */
private fun SupportEventHandler.onServerSelected(server: Server) {
    dispatchEvent(SignInEvent.ServerClick(server.id))
}

private fun SupportEventHandler.onCancelClick() {
    dispatchEvent(SignInEvent.ServersSheetClose)
}
