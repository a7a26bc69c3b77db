/*
 * Draws a section header row with the title at the start and a show-all label at the end, pushed
 * apart by SpaceBetween. Only the label responds to taps.
 */
package info.allerel.player.ui.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.theme.AppColors
import info.allerel.player.theme.AppTypography

@Composable
fun PlaylistsTitleType(
    title: String, onClick: (String) -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title,
            style = AppTypography.Heading.large,
            color = AppColors.Text.primary
        )

        Text(
            text = AppStrings.showAll,
            style = AppTypography.Label.large,
            color = AppColors.Text.secondary,
            modifier = Modifier.clickable {
                // It passes the title back, so one handler shared by several sections can tell
                // which one was tapped.
                onClick(title)
            }
        )
    }
}
