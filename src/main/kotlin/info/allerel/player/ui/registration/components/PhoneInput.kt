/*
 * Builds the phone row of the registration form from values the caller passes in. The dial-code
 * button sends OpenServersSheet, and the text field sends each edit as NumberChanged. The row
 * keeps no text of its own, so what it shows changes only when the caller passes a new phoneNumber
 * back.
 */
package info.allerel.player.ui.registration.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.registration2.SignUpAction

/**
 * The phone line of the registration form: the chosen server's dial code, which opens the servers
 * sheet, then the number shown as "XXX XXX XX XX" with the server's name standing in it while empty.
 */
@Composable
fun PhoneInput(
    eventHandler: EventHandler,
    name: String,
    phoneNumber: String,
    isSamePhone: Boolean,
    phoneCountryCode: String,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Button(
            onClick = { eventHandler.onEvent(SignUpAction.OpenServersSheet) },
            shape = RoundedCornerShape(Dimens.Padding.small),
            colors = ButtonDefaults.buttonColors(containerColor = Colors.Background.tertiary),
        ) {
            Text(text = phoneCountryCode, color = Colors.Font.primary, style = Fonts.Body.medium)
            // A fixed 24 dp box holds the arrow drawn after the dial code.
            Row(modifier = Modifier.size(24.dp)) { ComposableSingletonsPhoneInput.arrowIcon(this) }
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the field all the width left after the button and the 8 dp spacer. The
        // cut counts characters, not digits: pasting "12345678901" sends "1234567890", and
        // non-digits are not removed, since KeyboardType.Phone only picks the keyboard.
        // isSamePhone draws the error colours, and remember keeps one transformation instance
        // across recompositions.
        OutlinedTextField(
            value = phoneNumber,
            // The shown format holds ten digits, so no more are taken.
            onValueChange = { eventHandler.onEvent(SignUpAction.NumberChanged(it.take(10))) },
            modifier = Modifier.weight(1f),
            textStyle = Fonts.Body.medium,
            placeholder = { Text(text = name, color = Colors.Font.tertiary, style = Fonts.Body.medium) },
            isError = isSamePhone,
            visualTransformation = remember { PhoneNumberVisualTransformation() },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
            shape = RoundedCornerShape(Dimens.Padding.small),
            colors = Colors.Components.textField,
        )
    }
}
