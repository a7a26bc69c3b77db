/*
 * Renders a clickable row with a log-out icon and matching label, and passes each click to the
 * caller's onClick without handling it itself. The label's string also serves as the icon's
 * content description.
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
import info.allerel.player.AppResources
import info.allerel.player.AppStrings
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.TextStyles
import org.jetbrains.compose.resources.painterResource

@Composable
fun LogOutView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the 16 dp padding lies inside the clickable area.
    Column(
        modifier = modifier.clickable {
            onClick()
        }.padding(16.dp)
    ) {
        Row(
            modifier = Modifier
        ) {
            Icon(
                painterResource(AppResources.Icons.Drawables.logOut),
                contentDescription = AppStrings.logOut,
                modifier = Modifier.size(24.dp),
                tint = IconColors.primary
            )
            // A 16 dp square spacer separates icon from label; inside a Row only its width
            // matters.
            Spacer(Modifier.size(16.dp))
            Text(
                text = AppStrings.logOut,
                color = TextColors.primary,
                style = TextStyles.body
            )
        }
    }
}
