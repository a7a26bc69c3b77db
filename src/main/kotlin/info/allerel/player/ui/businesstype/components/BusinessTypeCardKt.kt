/*
 * Draws one selectable row for a business type: a tinted icon loaded asynchronously, the type's
 * name filling the middle, and a check mark when the row is selected. Tapping the row hands the
 * type back through onClick, so the caller owns the selection and passes it in as isSelected.
 */
package info.allerel.player.ui.businesstype.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.request.crossfade
import info.allerel.player.AppImages
import info.allerel.player.Dimens
import info.allerel.player.models.BusinessType
import info.allerel.player.theme.AppColors
import info.allerel.player.theme.AppTypography

@androidx.compose.runtime.Composable
fun BusinessTypeCard(
    type: BusinessType,
    isSelected: Boolean,
    onClick: (BusinessType) -> Unit,
) {
    // clip comes before clickable so the tap ripple stays inside the rounded corners, and the
    // background repeats the same shape so the selected fill matches them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.Corners.medium))
            .background(
                shape = RoundedCornerShape(Dimens.Corners.medium),
                color = if (isSelected) AppColors.Background.selected else Color.Transparent,
            )
            .clickable { onClick(type) }
            .padding(horizontal = 10.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The default image shows while the icon loads, when loading fails and when iconLightTheme
        // is null, and the accent tint recolours whatever is drawn, including that default.
        AsyncImage(
            modifier = Modifier.size(24.dp),
            model = ImageRequest.Builder(LocalPlatformContext.current)
                .data(type.iconLightTheme)
                .crossfade(true)
                .build(),
            placeholder = AppImages.Painters.defaultImage,
            error = AppImages.Painters.defaultImage,
            fallback = AppImages.Painters.defaultImage,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppColors.Accent.primary),
        )
        Spacer(Modifier.size(12.dp))
        // weight(1f) gives the name all the width left after the icon and spacer, which pushes the
        // check icon to the trailing edge.
        Text(
            modifier = Modifier.weight(1f),
            text = type.name,
            style = AppTypography.Body.medium,
            color = AppColors.Content.primary,
        )
        // When the row is not selected, the weighted name still fills the row, so the row keeps
        // its width and only the trailing icon goes away.
        if (isSelected) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = AppImages.Painters.check,
                tint = AppColors.Accent.primary,
                contentDescription = null,
            )
        }
    }
}
