/*
 * Draws a clickable text label followed by a down-arrow icon, in two forms. ServersButton puts the
 * pair inside a Material 3 Button, which supplies the shape, padding and click handling.
 * PhoneServersButton builds the same pair by hand in a Row with a rounded background, a click area
 * and tighter spacing. Neither holds state; both only pass clicks on to onClick.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun ServersButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = Colors.Background.tertiary,
    onClick: () -> Unit
) {
    // Text and Icon set their own colours, so the contentColor given here does not change how they
    // look.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = Colors.Font.primary,
            disabledContainerColor = backgroundColor,
            disabledContentColor = Colors.Background.primary
        )
    ) {
        Text(
            text = text,
            style = Fonts.Body.medium,
            color = Colors.Font.primary
        )
        // A null contentDescription makes accessibility services read only the text and treat the
        // arrow as decoration.
        Icon(
            painter = Drawables.Icon.arrowDown,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Colors.Icon.primary
        )
    }
}

/**
 * Modifier order matters here: clip comes before clickable so the press ripple stays inside the
 * rounded shape, and padding comes after clickable so the padded margin also reacts to taps.
 */
@Composable
fun PhoneServersButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = Colors.Background.tertiary,
    onClick: () -> Unit
) {
    // The row is built on the modifier parameter, so the caller's settings apply first.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.Padding.medium))
            .background(backgroundColor, RoundedCornerShape(Dimens.Padding.medium))
            .clickable(onClick = onClick)
            .padding(start = 14.dp, end = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses a smaller label style than the Body.medium text of ServersButton.
        Text(
            text = text,
            style = Fonts.Label.small,
            color = Colors.Font.primary
        )
        // The 7 dp gap between text and arrow matches the 7 dp end padding, while the 14 dp start
        // padding leaves more room before the text.
        Spacer(Modifier.size(7.dp))
        Icon(
            painter = Drawables.Icon.arrowDown,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Colors.Icon.primary
        )
    }
}
