/*
 * Builds the wide-screen sign-up form as a row with a centered column, which reads all of its
 * values from PlayerState and all of its labels from ApiClient getters. Phone and city input, plus
 * the continue press, leave the screen only as SignUpAction values dispatched through
 * eventHandler. The displayed values come back to the form through state on the next
 * recomposition. The single hasErrorMsg flag drives error styling on both inputs and the error row
 * below them.
 */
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
import info.allerel.player.ApiClient
import info.allerel.player.AppIcons
import info.allerel.player.theme.AppColorScheme.AppColors
import info.allerel.player.theme.AppColorScheme.AppIconColors
import info.allerel.player.theme.AppTypography.AppTextStyles
import info.allerel.player.theme.AppTypography.FormTypography
import info.allerel.player.theme.AppTypography.MessageTypography
import info.allerel.player.ui.BusinessTypeEventHandler
import info.allerel.player.ui.components.ActionButton
import info.allerel.player.ui.components.FieldInput
import info.allerel.player.ui.components.PhoneField
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction

@Composable
fun ServerListWideContent(
    state: PlayerState,
    eventHandler: BusinessTypeEventHandler,
    onPopBackStack: () -> Unit,
) {
    // The weights 0.33, 0.34 and 0.33 sum to 1, so the form gets about a third of the row width
    // and stays centered. For example, a 1000dp row gives a 340dp column with 330dp on each side.
    Row(modifier = Modifier.fillMaxWidth()) {
        Spacer(Modifier.weight(0.33f))
        Column(
            Modifier.weight(0.34f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer's 0.4 weight and the bottom spacer's 0.6 weight split the column's spare
            // height 40:60. With 500dp spare, the form starts 200dp down, a little above the
            // vertical center.
            Spacer(Modifier.weight(0.4f))
            Text(
                text = ApiClient.getCity(),
                style = FormTypography.getTitle(),
                color = AppColors.getTextBlack()
            )
            Spacer(Modifier.size(4.dp))
            Text(
                text = ApiClient.getPhoneNumber(),
                style = AppTextStyles.getMedium(),
                color = AppColors.getTextBlack(),
            )

            Spacer(Modifier.size(32.dp))
            // isSamePhone receives hasErrorMsg, the same flag given to the city field's isError,
            // so one error state marks both inputs at once.
            PhoneInput(
                eventHandler = eventHandler,
                name = state.currentServer.name,
                phoneNumber = state.phoneNumber,
                isSamePhone = state.hasErrorMsg,
                phoneCountryCode = state.currentServer.phoneCountryCode,
            )
            Spacer(Modifier.size(16.dp))
            // The selection is not kept locally: each pick dispatches CityChanged, and the shown
            // value is whatever state.city holds afterwards.
            PhoneField(
                selectedValue = state.city,
                listOfPhoneCountryCode = state.cities,
                isError = state.hasErrorMsg,
                label = ApiClient.getSelectCity(),
                onValueChanged = { city -> eventHandler.dispatch(SignUpAction.CityChanged(city)) }
            )
            // The error row is composed only while hasErrorMsg is true, so errorMsg is not shown
            // otherwise. When the row appears, everything below it shifts down by its height.
            if (state.hasErrorMsg) {
                // align(Alignment.Start) overrides the column's CenterHorizontally, so the icon
                // and message sit at the left edge.
                Row(
                    modifier = Modifier
                        .padding(6.dp)
                        .align(Alignment.Start)
                ) {
                    Icon(
                        painter = AppIcons.Vectors.getError(),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = AppIconColors.getError()
                    )

                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = state.errorMsg,
                        style = MessageTypography.getNormal(),
                        color = AppColors.getError()
                    )
                }
            }
            Spacer(Modifier.size(16.dp))
            // ContinueClick carries no payload, so no phone number or city is passed with this
            // press.
            FieldInput(
                text = ApiClient.getContinueButton(),
                onClickEvent = { eventHandler.dispatch(SignUpAction.ContinueClick) },
            )
            Spacer(Modifier.size(16.dp))
            Text(
                text = ApiClient.getPromoCondition(),
                style = AppTextStyles.getMedium(),
                color = AppColors.getTextBlack()
            )

            // Back only calls onPopBackStack and dispatches no SignUpAction, unlike the continue
            // button above.
            ActionButton(
                text = ApiClient.getBackButton(),
                onClick = {
                    onPopBackStack()
                }
            )
            Spacer(Modifier.weight(0.6f))
        }
        Spacer(Modifier.weight(0.33f))
    }
}
