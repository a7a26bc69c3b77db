/*
 * Renders one single-line, full-width outlined text field in the app's shared shape, font and
 * colours. The caller owns the text and receives every edit unchanged.
 */
package info.allerel.player.ui.support

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import info.allerel.player.Dimens
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * One line of the sign-in form: [label] stands in the empty field, a password shows as dots, and
 * [isError] draws the field in the error colours.
 */
@Composable
fun SignInTextField(
    value: String,
    label: String,
    isError: Boolean,
    isPassword: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit,
) {
    // The field shows only value, so typing changes nothing until the caller stores the edit and
    // passes it back. The password transformation changes only what is drawn, and onValueChange
    // still gets the plain text. keyboardType only picks the on-screen keyboard and does not
    // filter input.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = Fonts.Body.medium,
        placeholder = { Text(text = label, color = Colors.Font.tertiary, style = Fonts.Body.medium) },
        isError = isError,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        shape = RoundedCornerShape(Dimens.Padding.small),
        colors = Colors.Components.textField,
    )
}
