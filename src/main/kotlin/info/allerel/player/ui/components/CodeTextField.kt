/*
 * Renders a single-line, 56 dp tall numeric code input. Its border and text colors follow the
 * error, focus and success flags. Typed text is cut down to at most `slots` digits before it
 * reaches the caller. A focus source shared with the TextField drives the color choices.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import info.allerel.player.Dimens
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import kotlin.text.take

/**
 * Stateless: the field shows only `value`, so the caller must store what onValueChange delivers
 * and pass it back, or typing has no visible effect.
 */
@Composable
fun CodeTextField(
    value: String,
    slots: Int,
    isError: Boolean,
    isSuccess: Boolean,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    // Keyed on slots, so the transformation is rebuilt only when the slot count changes.
    val codeSlotsVisualTransformation = remember(slots) { CodeSlotsVisualTransformation(length = slots) }
    val interactionSource = remember { MutableInteractionSource() }
    // Reads focus from the same source handed to the TextField below; without that sharing,
    // isFocused would never become true.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Error wins over focus, focus wins over success
    val colorBorder = when {
        // With isError and isFocused both true, the border uses the error color; the success color
        // shows only when neither applies.
        isError -> Colors.Border.error
        isFocused -> Colors.Border.focused
        isSuccess -> Colors.Border.success
        else -> Colors.Background.tertiary
    }
    val colorText = if (isFocused) Colors.Font.primary else Colors.Font.tertiary

    // Edits are filtered to digits and then truncated: with slots = 4, "1a2-345" becomes "1234". A
    // negative slots makes take throw IllegalArgumentException.
    TextField(
        value = value,
        shape = RoundedCornerShape(Dimens.Corner.radius),
        onValueChange = { newValue: String ->

            //Trim to slots count and remove all non-digit characters
            var newValueResult = newValue.filter { it.isDigit() }

            newValueResult = newValueResult.take(slots)

            onValueChange(newValueResult)
        },
        colors = Colors.TextField.standard.copy(unfocusedTextColor = colorText),
        textStyle = Fonts.Body.regular14.copy(letterSpacing = 2.sp, textAlign = TextAlign.Center),
        singleLine = true,
        maxLines = 1,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .border(1.dp, colorBorder, RoundedCornerShape(Dimens.Corner.radius)),
        visualTransformation = codeSlotsVisualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        interactionSource = interactionSource,
    )
}
