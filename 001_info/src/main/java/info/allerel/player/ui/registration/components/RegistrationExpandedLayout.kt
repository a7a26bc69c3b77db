package info.allerel.player.ui.registration.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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

/**
 * Wide-screen registration form laid out as one centered column between two equal side spacers.
 */
@Composable
fun ServerListWideContent(
    state: PlayerState,
    eventHandler: EventHandler,
    onPopBackStack: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Row weights are relative, so 0.33 + 0.34 + 0.33 gives the column about a third of the
        // width, e.g. 340dp of 1000dp.
        Spacer(Modifier.weight(0.33f))
        Column(
            Modifier.weight(0.34f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weighted spacers share only the height left after the fixed-size children. Splitting
            // it 0.4 above and 0.6 below puts the content slightly above center, e.g. 400dp over
            // and 600dp under 1000dp of spare height.
            Spacer(Modifier.weight(0.4f))
            Text(
                text = AppStrings.cityLabel,
                style = Fonts.Headline.medium,
                color = Colors.Font.primary
            )
            Spacer(Modifier.size(4.dp))
            Text(
                text = AppStrings.phoneNumber,
                style = Fonts.Body.medium,
                color = Colors.Font.primary,
            )

            Spacer(Modifier.size(32.dp))
            PhoneInput(
                eventHandler = eventHandler,
                name = state.currentServer.name,
                phoneNumber = state.phoneNumber,
                isSamePhone = state.hasErrorMsg,
                phoneCountryCode = state.currentServer.phoneCountryCode,
            )
            Spacer(Modifier.size(16.dp))
            DropdownTextInput(
                value = state.city,
                values = state.cities,
                isError = state.hasErrorMsg,
                placeholder = AppStrings.selectCity,
                onValueChange = { city -> eventHandler.onEvent(SignUpAction.CityChanged(city)) }
            )
            // The same hasErrorMsg flag is also passed to PhoneInput and the city field, so this
            // message only appears together with their error state.
            if (state.hasErrorMsg) {
                // Align Start left-aligns the message instead of centering it like the other
                // children.
                Row(
                    modifier = Modifier
                        .padding(6.dp)
                        .align(Alignment.Start)
                ) {
                    // The icon has no content description because the text beside it already
                    // states the error.
                    Icon(
                        painter = Drawables.Icon.attention,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Colors.Icon.error
                    )

                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = state.errorMsg,
                        style = Fonts.Body.medium,
                        color = Colors.Font.error
                    )
                }
            }
            Spacer(Modifier.size(16.dp))
            PrimaryButton(
                text = AppStrings.continueButtonText,
                onClick = { eventHandler.onEvent(SignUpAction.ContinueClick) },
            )
            Spacer(Modifier.size(16.dp))
            Text(
                text = AppStrings.getPromoCondition(),
                style = Fonts.Body.medium,
                color = Colors.Font.primary
            )

            // Back only calls onPopBackStack and dispatches no SignUpAction, unlike the continue
            // button above.
            TertiaryButton(
                text = AppStrings.back,
                onClick = {
                    onPopBackStack()
                }
            )
            Spacer(Modifier.weight(0.6f))
        }
        Spacer(Modifier.weight(0.33f))
    }
}
