/*
 * A single text line with 16 dp above and below it. It takes no modifier, so callers cannot change
 * its padding or width.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * The licence screen's title line in the compact layout.
 */
@Composable
fun LicenseTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(vertical = 16.dp),
        color = Colors.Font.primary,
        style = Fonts.Headline.small,
    )
}
