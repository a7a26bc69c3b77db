/*
 * Draws a single notice row on the card background with rounded corners, pairing
 * ControlDisabledIcon with the Strings.controlDisabledMessage text in the theme's body style. It
 * takes no state, so the caller decides when to show it and sets its size and placement through
 * the modifier.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.Strings
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTypography

@Suppress("FunctionName")
@Composable
fun SettingsItemControlDisabled(

    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier.background(
            color = AppTheme.Card.background,
            shape = RoundedCornerShape(12.dp)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ControlDisabledIcon()
        // There is a fixed 16 dp gap between icon and text, and both are vertically centred, so
        // the icon stays in the middle of the row if the message wraps onto more lines.
        Spacer(Modifier.width(16.dp))
        Text(
            text = Strings.controlDisabledMessage,
            style = AppTypography.Styles.bodyText,
            color = AppTheme.Palette.text,
        )
    }
}
