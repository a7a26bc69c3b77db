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
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun PlaylistsTitleType(
    title: String, onExpandedClick: (String) -> Unit
) {

    // SpaceBetween pushes the title to the start and the show-all label to the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title,
            style = Fonts.Headline.large,
            color = Colors.Font.primary
        )

        // Only this label is clickable, not the whole row.
        Text(
            text = AppStrings.showAll,
            style = Fonts.Body.small,
            color = Colors.Font.tertiary,
            modifier = Modifier.clickable {
                // The title is the only value passed back, so sections with identical titles
                // cannot be told apart by the caller.
                onExpandedClick(title)
            }
        )
    }
}
