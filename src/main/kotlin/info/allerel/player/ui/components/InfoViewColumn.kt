/*
 * Lays out the caller's content in a column with rounded corners on the theme's primary
 * background.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import info.allerel.player.Dimens
import info.allerel.player.theme.colors.BackgroundColors

@Composable
fun InfoViewColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping before the background keeps the children inside the rounded shape, and the
    // background uses the same corner radius.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(BackgroundColors.primary, RoundedCornerShape(Dimens.cornerRadius)),
        content = content
    )
}
