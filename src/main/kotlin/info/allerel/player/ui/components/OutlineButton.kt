/*
 * Wraps a Material 3 outlined button in a fixed style: corners rounded by the medium padding
 * dimension, a transparent fill, 16 dp padding on every side and centered themed label text, so
 * callers pass only the label, a click handler and an optional modifier.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import info.allerel.player.Dimens
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ButtonDefaults

@Composable
fun OutlineButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(Dimens.Padding.medium),
        colors = ButtonDefaults.outlinedButtonColors().copy(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(16.dp),
        content = {
            Text(
                text = text,
                color = Colors.Font.primary,
                textAlign = TextAlign.Center,
                style = Fonts.Body.medium,
            )
        },
    )
}
