/*
 * Shows a tappable log-out entry: an icon and the log-out title side by side, inside a padded
 * column. A tap anywhere on it is passed to the caller's onClick.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppComponent
import info.allerel.player.Resources
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.AppTypography

import org.jetbrains.compose.resources.painterResource

@Composable
fun LogOutView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clickable is applied before padding, so the 16dp padding around the content is part of the
    // tap area as well.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Row {
            Icon(
                painter = painterResource(Resources.Drawables.Icons.logOut),
                tint = IconColors.primary,
                contentDescription = AppComponent.logOutTitle,
                modifier = Modifier.size(24.dp)
            )
            // Puts a 16dp gap between the 24dp icon and the title text.
            Spacer(Modifier.size(16.dp))
            Text(
                text = AppComponent.logOutTitle,
                style = AppTypography.body,
                color = TextColors.primary
            )
        }
    }
}
