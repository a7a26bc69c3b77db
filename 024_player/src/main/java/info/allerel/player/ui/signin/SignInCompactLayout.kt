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
import info.allerel.player.Drawables
import info.allerel.player.models.Server
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.LogoContainer
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.ServersBottomSheet
import info.allerel.player.ui.components.ServersButton
import info.allerel.player.ui.components.TertiaryButton
import info.allerel.player.ui.support.SignInTextField
import info.allerel.player.ui.support.SupportBottomSheet

import org.jetbrains.compose.resources.stringResource
import info.allerel.player.theme.colors.ContentColors
import info.allerel.player.theme.colors.IconColors

/**
 * Stateless layout that only reads SignInState. Every user action goes out as an event through
 * eventHandler.
 */
@Composable
fun SignInCompactLayout(
    modifier: Modifier = Modifier,
    state: SignInState,
    eventHandler: EventHandler,
    versionName: String
) {
    // The Box lets the server field and the sheets draw over the form. Children declared later are
    // drawn on top, so they must stay after the Column.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            // weight(1f) gives this column all height left after the support block, which pins
            // that block to the bottom. Center then centers the form within the remaining space.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // Логотип приложения
                LogoContainer(Modifier.height(56.dp), versionName)

                Spacer(modifier = Modifier.size(24.dp))
                Text(
                    text = AppStrings.signInTitle,
                    color = ContentColors.primary,
                    style = Fonts.Headline.small
                )

                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = AppStrings.signInSubtitle,
                    color = ContentColors.primary,
                    style = Fonts.Body.medium
                )

                Spacer(modifier = Modifier.size(32.dp))

                // Поле логина
                SignInTextField(
                    value = state.login,
                    label = AppStrings.loginHint,
                    isError = state.isError,
                    keyboardType = KeyboardType.Email,
                    onValueChange = eventHandler::onEmailChanged
                )

                Spacer(modifier = Modifier.size(16.dp))

                // Поле пароля
                SignInTextField(
                    value = state.password,
                    label = AppStrings.passwordHint,
                    isError = state.isError,
                    isPassword = true,
                    keyboardType = KeyboardType.Password,
                    onValueChange = eventHandler::onPasswordChanged
                )

                // Сообщение об ошибке (только если есть ошибка)
                if (state.isError) {
                    // errorStringResId is resolved only inside this branch, so it needs a valid
                    // resource only while isError is true.
                    Row(modifier = Modifier.padding(6.dp)) {
                        Icon(
                            painter = Drawables.Icon.attention,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = IconColors.error
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        Text(
                            text = stringResource(state.errorStringResId),
                            color = ContentColors.error,
                            style = Fonts.Label.small
                        )
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                // Кнопка входа
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = AppStrings.signInButton,
                    onClick = eventHandler::onSignInClick
                )

                Spacer(modifier = Modifier.size(24.dp))
                TertiaryButton(
                    text = AppStrings.signUpLink,
                    onClick = eventHandler::onSignUpClick
                )
            }
            Column {
                Text(
                    text = AppStrings.supportPrompt,
                    color = ContentColors.primary,
                    style = Fonts.Body.medium
                )
                TertiaryButton(
                    text = AppStrings.supportLink,
                    onClick = eventHandler::onSupportClick
                )
            }
        }

        // Declared after the Column so it is drawn above it in the top-end corner. It reads the
        // current server's name on every composition.
        ServersButton(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.TopEnd),
            text = state.currentServer.name,
            onClick = eventHandler::onServerClick
        )

        // The sheet exists only while the flag is set. Selecting a server or cancelling sends an
        // event and does not clear the flag here.
        if (state.isServersSheetOpen) {
            ServersBottomSheet(
                state.servers,
                state.currentServer.id,
                eventHandler::onServerSelected,
                eventHandler::onCancelClick
            )
        }

        // The support sheet gets the current server's phone, so switching servers changes the
        // number it shows.
        if (state.isSupportSheetOpen) {
            SupportBottomSheet(eventHandler, state.currentServer.phone)
        }
    }
}

/**
 * These extensions match each callback's signature, so they can be passed as method references.
 */
private fun EventHandler.onEmailChanged(newEmail: String) {
    onEvent(SignInEvent.LoginChange(newEmail))
}

private fun EventHandler.onPasswordChanged(newPassword: String) {
    onEvent(SignInEvent.PasswordChange(newPassword))
}

private fun EventHandler.onSignInClick() {
    onEvent(SignInEvent.SignInClick)
}

private fun EventHandler.onSupportClick() {
    onEvent(SignInEvent.SupportClick)
}

private fun EventHandler.onSignUpClick() {
    onEvent(SignInEvent.SignUpClick)
}

/**
 * Sends ServersClick from the server field. Do not confuse it with ServerClick, which
 * onServerSelected sends for a chosen item.
 */
private fun EventHandler.onServerClick() {
    onEvent(SignInEvent.ServersClick)
}

/**
 * Only the server id is dispatched, not the Server object.
 */
private fun EventHandler.onServerSelected(server: Server) {
    onEvent(SignInEvent.ServerClick(server.id))
}

private fun EventHandler.onCancelClick() {
    onEvent(SignInEvent.ServersSheetClose)
}
