/*
 * Draws a full-width header row with a back-arrow button that calls the given callback, followed
 * by the title text, both centred vertically.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * A screen's title row with the back arrow before it.
 */
@Composable
fun ScreenHeader(
    text: String,
    onBackClick: () -> Unit,
) {
    // The row spans the width, with 4 dp padding at the sides and 8 dp above and below.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(painter = Drawables.Icon.arrowLeft, onClick = onBackClick)
        Text(text = text, color = Colors.Font.primary, style = Fonts.Headline.small)
    }
}
