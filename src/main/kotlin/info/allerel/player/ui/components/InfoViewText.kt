/*
 * Renders a two-line text block: a title in the primary text colour above a subtitle in the
 * secondary colour, both always shown. They sit in a column padded 16dp horizontally and 12dp
 * vertically. The caller's modifier comes before that padding, so any size or background the
 * caller sets lies outside the inset.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.AppTypography

@Composable
fun InfoViewText(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String
) {
    Column(
        modifier = modifier.padding(
            horizontal = 16.dp,
            vertical = 12.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = TextColors.primary,
            style = AppTypography.title
        )
        // This fixed 4dp gap stays even when the subtitle is empty, because neither text is
        // checked.
        Spacer(Modifier.size(4.dp))
        Text(
            text = subtitle,
            color = TextColors.secondary,
            style = AppTypography.subtitle
        )
    }
}
