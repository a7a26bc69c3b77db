/*
 * Draws the app's brand header as a row with a square logo image beside a column holding the app
 * name and a version label built from the caller's versionName. The two variants share this
 * layout. The big variant doubles the logo gap, uses a semibold title and a larger version style,
 * and adds a gap between the two lines.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import info.allerel.player.Strings
import info.allerel.player.resources.images.AppImages
import info.allerel.player.theme.colors.AppColors.HintFont
import info.allerel.player.theme.colors.AppColors.MainFont
import info.allerel.player.theme.AppTypography.BodyLarge
import info.allerel.player.theme.AppTypography.TitleLarge
import info.allerel.player.theme.typography.LogoTypography

/**
 * Compact variant. The caller's modifier sets the row's size, and the logo takes whatever width
 * the text column and spacer leave.
 */
@Composable
fun LogoContainer(modifier: Modifier = Modifier, versionName: String) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the logo all the width left after the unweighted spacer and column are
        // measured. aspectRatio(1f) then sets its height equal to that width, so a wider row
        // yields a taller logo. A null content description means accessibility services skip the
        // image.
        Image(
            AppImages.Logo,
            contentDescription = null,
            modifier = Modifier.weight(1f).aspectRatio(1f)
        )
        Spacer(modifier = Modifier.size(9.dp))
        Column {
            Text(
                text = Strings.appName,
                style = TitleLarge,
                color = MainFont
            )
            Text(
                text = Strings.versionLabel(versionName),
                style = BodyLarge,
                color = HintFont
            )
        }
    }
}

/**
 * Larger variant. It uses the same width-sharing rule for the logo as LogoContainer.
 */
@Composable
fun BigLogoContainer(modifier: Modifier = Modifier, versionName: String) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            AppImages.Logo,
            contentDescription = null,
            modifier = Modifier.weight(1f).aspectRatio(1f)
        )
        Spacer(modifier = Modifier.size(18.dp))
        Column {
            // The semibold weight is layered onto LogoTypography.Title with copy, so the shared
            // title style itself is not changed.
            Text(
                text = Strings.appName,
                style = LogoTypography.Title
                    .copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                color = MainFont
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = Strings.versionLabel(versionName),
                style = TitleLarge,
                color = HintFont
            )
        }
    }
}
