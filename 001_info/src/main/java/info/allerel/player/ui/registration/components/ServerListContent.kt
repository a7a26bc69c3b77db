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

import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.DropdownTextInput
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.TertiaryButton
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction
import info.allerel.player.AppResources
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.theme.colors.AppIconColors
import info.allerel.player.theme.typography.AppTypography

/**
 * Registration form; all fixed texts come from AppStrings and every user change is sent to
 * eventHandler as a SignUpAction.
 */
@Composable
fun ServerListContent(
    state: PlayerState,
    eventHandler: EventHandler,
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
            text = AppStrings.registration,
            color = AppColors.primaryTextColor,
            style = AppTypography.largeBodyMedium,
        )

        Spacer(Modifier.size(4.dp))

        Text(
            text = AppStrings.registrationSubtitle,
            color = AppColors.primaryTextColor,
            style = Fonts.Body.medium,
        )

        Spacer(Modifier.size(32.dp))

        // The placeholder and the dial code both come from state.currentServer, so changing the
        // server updates both.
        PhoneInput(
            eventHandler = eventHandler,
            name = state.currentServer.name,
            phoneNumber = state.phoneNumber,
            isSamePhone = state.hasErrorMsg,
            phoneCountryCode = state.currentServer.phoneCountryCode
        )

        Spacer(Modifier.size(16.dp))

        // Edits to the city field are sent as CityChanged.
        DropdownTextInput(
            value = state.city,
            isError = state.hasErrorMsg,
            placeholder = AppStrings.cityLabel,
            values = state.cities,
            onValueChange = { newName ->
                eventHandler.onEvent(SignUpAction.CityChanged(newName))
            }
        )

        // The hint row and the city field's isError use the same flag, so the error text and the
        // field's error look always show together.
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
                    style = Fonts.Body.small
                )
            }
        }

        Spacer(Modifier.size(32.dp))

        PrimaryButton(
            text = AppStrings.submitButton,
            onClick = {
                eventHandler.onEvent(SignUpAction.ContinueClick)
            }
        )

        // Takes all leftover height, so the footer text and back link sit at the bottom and
        // Arrangement.Center has no free space left to centre with.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = AppStrings.footerText,
            color = AppColors.primaryTextColor,
            style = Fonts.Body.medium,
        )

        // Leaving the screen goes through the caller's onPopBackStack, not through eventHandler.
        TertiaryButton(
            text = AppStrings.back,
            onClick = { onPopBackStack() }
        )

        Spacer(Modifier.size(16.dp))
    }
}
