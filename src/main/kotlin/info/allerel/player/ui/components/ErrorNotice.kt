/*
 * Shows an error message in a padded row, led by a small warning icon, with both icon and text in
 * the theme's error colours.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun ErrorNotice(
    modifier: Modifier = Modifier,
    errorMsg: String
) {
    // The caller's modifier comes first and the 6 dp padding is added after it, so the padding
    // sits inside whatever size or placement the caller sets.
    Row(
        modifier = modifier.padding(6.dp)
    ) {
        // With a null content description, accessibility services skip the icon, so the message
        // text carries the meaning on its own.
        Icon(
            painter = Drawables.Icon.attention,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = Colors.Icon.error
        )
        // This sets a fixed 4 dp gap between the 14 dp icon and the message.
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = errorMsg,
            color = Colors.Font.error,
            fontFamily = Fonts.robotoRegular()
        )
    }
}
