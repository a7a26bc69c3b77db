package info.allerel.player.ui.confirm.components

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
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.CodeTextField
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.ui.components.TertiaryButton
import info.allerel.player.ui.confirm.ConfirmEvent
import info.allerel.player.ui.confirm.ConfirmScreenState
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun ConfirmCompactLayout(
    state: ConfirmScreenState,
    eventHandler: EventHandler,
    onPopBackStack: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Spacer(Modifier.size(40.dp))
        val titleText = AppStrings.titleText()
        Text(text = titleText, color = Colors.Font.primary, style = Fonts.Headline.small)
        val phoneText = AppStrings.phoneNumberText(state.data.phoneNumber)
        Text(text = phoneText, color = Colors.Font.primary, style = Fonts.Body.medium)
        Spacer(Modifier.size(4.dp))
        val backText = AppStrings.backText()
        TertiaryButton(text = backText, onClick = { onPopBackStack() })
        Spacer(Modifier.size(32.dp))
        val code = state.confirmCode
        // The input length follows the expected code. For example, a six-character confirmCode
        // gives a six-slot field, and an empty one gives 0.
        val codeLength = state.data.confirmCode.length
        // This uses the same test as the error row below, so the field's error flag and the
        // visible message always agree.
        val hasError = state.errorMsg.length > 0
        val isLoading = state.isLoading
        CodeTextField(
            value = code,
            slots = codeLength,
            isError = hasError,
            isSuccess = isLoading,
            onValueChange = { value -> eventHandler.onEvent(ConfirmEvent.CodeChanged(value)) },
        )
        // Error row is only shown while an error message is present
        if (state.errorMsg.length > 0) {
            Row(modifier = Modifier.padding(6.dp).align(Alignment.Start)) {
                // Its size is fixed at 14 dp.
                Icon(
                    painter = Drawables.Icon.attention,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Colors.Icon.error,
                )
                Spacer(Modifier.size(4.dp))
                val errorText = state.errorMsg
                Text(text = errorText, color = Colors.Font.error, style = Fonts.Label.small)
            }
        }
        Spacer(Modifier.size(32.dp))
        val confirmText = AppStrings.confirmText()
        PrimaryButton(text = confirmText, onClick = { eventHandler.onEvent(ConfirmEvent.ContinueClick) })
        Spacer(Modifier.size(32.dp))
        val hintText = AppStrings.resendHintText()
        Text(text = hintText, color = Colors.Font.primary, style = Fonts.Body.medium)
        Spacer(Modifier.size(4.dp))
        // Countdown while the resend is locked, otherwise the resend button
        if (state.timeLeft > 0) {
            val countdownText = AppStrings.resendCountdownText(state.timeLeft)
            Text(text = countdownText, color = Colors.Font.primary, style = Fonts.Body.medium)
        } else {
            val resendText = AppStrings.resendText()
            // The back and resend buttons share the same text button. Only the text and click
            // lambda differ.
            TertiaryButton(text = resendText, onClick = { eventHandler.onEvent(ConfirmEvent.RepeatSmsRequest) })
        }
    }
}
