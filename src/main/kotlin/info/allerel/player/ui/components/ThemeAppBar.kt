/*
 * Builds the theme screen's top bar: a full-width row with 8 dp padding on every side, holding a
 * back-arrow button and the title, centred vertically.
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
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

/**
 * Top bar of the theme screen: a back button and the screen title.
 */
@Composable
fun ThemeAppBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tooltip area shows AppStrings.back when hovering over the arrow, which carries no
        // text of its own.
        ToolTipAreaWrapper(AppStrings.back) {
            IconButton(painter = Drawables.Icon.arrowLeft, onClick = onBack)
        }
        Text(
            text = title,
            color = Colors.Font.primary,
            style = Fonts.Headline.small
        )
    }
}
