/*
 * Draws a rounded badge in the top-end corner of the enclosing Box, labelling media as uploaded by
 * the user.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.Dimens
import info.allerel.player.AppStrings
import info.allerel.player.theme.colors.BackgroundColors
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.AppTypography

@Composable
fun BoxScope.UploadByUserView() {
    // Modifier order matters here. The outer 16dp padding keeps the badge off the box edges, the
    // background fills only what is left, and the inner 8dp padding spaces the text inside the
    // colored shape. Swapping these would change which area gets colored.
    Text(
        modifier = Modifier.align(Alignment.TopEnd).padding(16.dp).let {
            it.background(
                color = BackgroundColors.badge,
                shape = RoundedCornerShape(Dimens.Padding.small)
            )
        }.padding(8.dp),
        text = AppStrings.uploadedByUser,
        style = AppTypography.label,
        color = TextColors.onBadge,
    )
}
