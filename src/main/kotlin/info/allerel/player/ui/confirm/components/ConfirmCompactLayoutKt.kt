/*
 * Builds the code-confirmation screen as one vertical column: a headline, the phone number, a back
 * button, the code input, an optional error row, a confirm control and a resend area. Every
 * visible text comes from an ApiClient helper, and the layout reads all its data from
 * ConfirmScreenState without keeping state of its own. User actions leave as ConfirmEvent values
 * through eventHandler.onEvent; back is the exception and calls onPopBackStack directly. Once the
 * state changes upstream, the column recomposes with the new values.
 */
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

import info.allerel.player.ApiClient
import info.allerel.player.Drawables
import info.allerel.player.ui.BusinessTypeEventHandler
import info.allerel.player.ui.common.ActionButton
import info.allerel.player.ui.common.FieldInput
import info.allerel.player.ui.common.CodeInputField
import info.allerel.player.ui.confirm.ConfirmEvent
import info.allerel.player.ui.confirm.ConfirmScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTextStyles

@Composable
fun ConfirmCompactLayout(
    state: ConfirmScreenState,
    eventHandler: BusinessTypeEventHandler,
    onPopBackStack: () -> Unit,
) {
    // Padding is applied only horizontally, so the top gap comes from the 40 dp spacer below.
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Spacer(Modifier.size(40.dp))
        val titleText = ApiClient.titleText()
        Text(text = titleText, color = AppTheme.Colors.textPrimary(), style = AppTextStyles.Headline.style())
        val phoneText = ApiClient.phoneNumberText(state.data.phoneNumber)
        Text(text = phoneText, color = AppTheme.Colors.textPrimary(), style = AppTextStyles.Body.style())
        Spacer(Modifier.size(4.dp))
        val backText = ApiClient.backText()
        // Back skips the event handler, so no ConfirmEvent is sent when leaving the screen.
        val onBack: () -> Unit = { onPopBackStack() }
        ActionButton(btnText = backText, callback = onBack)
        Spacer(Modifier.size(32.dp))
        val code = state.code
        // The expected length comes from state.data.confirmCode, not from the text typed so far; a
        // six-character confirmCode gives 6 even while code is empty.
        val codeLength = state.data.confirmCode.length
        // Any non-empty error string counts as an error, which is the same test the error row uses
        // below.
        val hasError = state.error.length > 0
        val isLoading = state.isLoading
        // Each change sends the whole current input value, not just the character that changed.
        val onCodeChange: (String) -> Unit = { value -> eventHandler.onEvent(ConfirmEvent.CodeChanged(value)) }
        // These arguments are positional, so their order must match CodeInputField's parameters.
        CodeInputField(code, codeLength, hasError, isLoading, onCodeChange)
        // Error row is only shown while an error message is present
        if (state.error.length > 0) {
            // Alignment.Start pins the error row to the left edge of the column.
            Row(modifier = Modifier.padding(6.dp).align(Alignment.Start)) {
                // Its size is fixed at 14 dp.
                Icon(
                    painter = Drawables.Icon.attention,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = AppTheme.IconColors.error(),
                )
                Spacer(Modifier.size(4.dp))
                val errorText = state.error
                Text(text = errorText, color = AppTheme.Colors.error(), style = AppTextStyles.Caption.style())
            }
        }
        Spacer(Modifier.size(32.dp))
        val confirmText = ApiClient.confirmText()
        val onConfirm: () -> Unit = { eventHandler.onEvent(ConfirmEvent.Confirm) }
        FieldInput(value = confirmText, onTranslate = onConfirm)
        Spacer(Modifier.size(32.dp))
        val hintText = ApiClient.resendHintText()
        Text(text = hintText, color = AppTheme.Colors.textPrimary(), style = AppTextStyles.Body.style())
        Spacer(Modifier.size(4.dp))
        // Countdown while the resend is locked, otherwise the resend button
        if (state.resendSeconds > 0) {
            val countdownText = ApiClient.resendCountdownText(state.resendSeconds)
            Text(text = countdownText, color = AppTheme.Colors.textPrimary(), style = AppTextStyles.Body.style())
        } else {
            val resendText = ApiClient.resendText()
            val onResend: () -> Unit = { eventHandler.onEvent(ConfirmEvent.ResendCode) }
            // The back and resend buttons share ActionButton. Only the text and click lambda
            // differ.
            ActionButton(btnText = resendText, callback = onResend)
        }
    }
}
