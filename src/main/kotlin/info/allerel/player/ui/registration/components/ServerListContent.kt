/*
 * Draws the registration step where the user enters a phone number and a city, then continues.
 * Every shown value is read from PlayerState or from ApiClient strings, and no input is stored
 * here. Edits and the continue click go to eventHandler as SignUpAction events, so the fields
 * change only when the caller recomposes with a new state. One hasErrorMsg flag drives the phone
 * field, the city field's error look and the message row.
 */
package info.allerel.player.ui.registration.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.ApiClient
import info.allerel.player.AppResources
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.theme.colors.AppIconColors
import info.allerel.player.theme.typography.AppBodyTypography
import info.allerel.player.theme.typography.AppSmallTypography
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.BusinessTypeEventHandler
import info.allerel.player.ui.components.ActionButton
import info.allerel.player.ui.components.FieldInput
import info.allerel.player.ui.components.TextLinkButton
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction

@Composable
fun ServerListContent(
    state: PlayerState,
    eventHandler: BusinessTypeEventHandler,
    onPopBackStack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.size(40.dp))

        Text(
            text = ApiClient.registrationTitle,
            color = AppColors.primaryTextColor,
            style = AppTypography.largeBodyMedium,
        )

        Spacer(Modifier.size(4.dp))

        Text(
            text = ApiClient.registrationSubtitle,
            color = AppColors.primaryTextColor,
            style = AppBodyTypography.mediumBody,
        )

        Spacer(Modifier.size(32.dp))

        // The current server's name is the placeholder and its phone country code is the default
        // dial prefix. The error flag is handed over as showFlag.
        PhoneField(
            eventHandler = eventHandler,
            placeholder = state.currentServer.name,
            phoneNumber = state.phoneNumber,
            showFlag = state.hasErrorMsg,
            defaultDial = state.currentServer.phoneCountryCode
        )

        Spacer(Modifier.size(16.dp))

        // Typing emits CityChanged with the new text. The field keeps showing state.city until a
        // new state arrives, and state.cities is passed as the selectable items.
        FieldInput(
            text = state.city,
            isError = state.hasErrorMsg,
            label = ApiClient.cityLabel,
            items = state.cities,
            onTextChanged = { newName ->
                eventHandler.onEvent(SignUpAction.CityChanged(newName))
            }
        )

        // The row appears only while hasErrorMsg is true, the same flag that marks the city field
        // as an error, so the message and the field highlight show together.
        if (state.hasErrorMsg) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon
                Icon(
                    painter = AppResources.Drawables.infoIcon,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = AppIconColors.yellowTextColor
                )

                Spacer(Modifier.size(4.dp))

                Text(
                    text = state.errorMsg,
                    color = AppColors.neutralColorDark500,
                    style = AppSmallTypography.mediumBody
                )
            }
        }

        Spacer(Modifier.size(32.dp))

        // Nothing here checks the inputs before ContinueClick is dispatched.
        ActionButton(
            titleText = ApiClient.submitButton,
            onClick = {
                eventHandler.onEvent(SignUpAction.ContinueClick)
            }
        )

        // The weighted spacer takes all leftover column height, which pushes the footer text and
        // back link to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = ApiClient.footerText,
            color = AppColors.primaryTextColor,
            style = AppBodyTypography.mediumBody,
        )

        // Back skips the event handler and calls onPopBackStack directly.
        TextLinkButton(
            text = ApiClient.backButton,
            onClick = { onPopBackStack() }
        )

        Spacer(Modifier.size(16.dp))
    }
}
