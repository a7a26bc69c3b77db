/*
 * Renders one server as a full-width, 48 dp clickable row with its name. The selected server is
 * marked with a rounded tertiary background and a trailing check icon. A click passes the whole
 * Server back to the caller, which decides selection, so the row holds no state of its own.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import info.allerel.player.models.Server
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.Dimens
import info.allerel.player.Drawables

@Composable
fun ServerItem(
    server: Server,
    isSelected: Boolean,
    onItemClick: (server: Server) -> Unit,
) {
    // Unselected rows get Color.Unspecified rather than a theme colour, so only the selected row
    // has a themed fill.
    val backgroundColor = if (isSelected) Colors.Background.tertiary else Color.Unspecified

    // Modifier order matters here. Background and clickable come before padding, so the fill and
    // the click target cover the whole 48 dp row, including the 16 dp side and 8 dp vertical
    // insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(backgroundColor, RoundedCornerShape(Dimens.cornerRadius))
            .clickable { onItemClick(server) }
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = server.name,
            color = Colors.Font.primary,
            style = Fonts.Body.medium,
        )

        // The check icon has a null content description, so selection is shown only visually.
        if (isSelected) {
            Icon(
                painter = Drawables.Icon.Check,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Colors.Icon.primary,
            )
        }
    }
}
