/*
 * Shows a rounded card row with an icon and a message saying that control is disabled. The layout
 * reads only fixed strings and theme values and takes no callbacks, so callers decide when to show
 * it.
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

import info.allerel.player.AppStrings
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.ThemeColors

@Composable
fun SettingsItemControlDisabled(modifier: Modifier = Modifier) {
    // The caller's modifier comes before background, so any padding passed in sits outside the
    // card fill.
    Row(
        modifier = modifier.background(ThemeColors.Container.card, RoundedCornerShape(12.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ControlDisabledIcon()
        Spacer(Modifier.width(16.dp))
        Text(
            text = AppStrings.controlDisabledText,
            color = ThemeColors.Content.primary,
            style = AppTheme.Fonts.body
        )
    }
}
