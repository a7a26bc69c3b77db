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
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts


/**
 * Compact logo row: the image, a 9 dp gap, then the app name above the version label.
 */
@Composable
fun LogoContainer(modifier: Modifier = Modifier, versionName: String) {
    // Centers the two-line text column against the logo's height.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description because the app name is shown as text right beside the image.
        Image(
            Drawables.Image.logo,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f)
        )
        Spacer(modifier = Modifier.size(9.dp))
        Column {
            Text(
                text = AppStrings.appName,
                style = Fonts.Headline.large,
                color = Colors.Font.primary
            )
            Text(
                text = AppStrings.versionLabel(versionName),
                style = Fonts.Body.large,
                color = Colors.Font.tertiary
            )
        }
    }
}

/**
 * Larger variant of LogoContainer. The gap is doubled to 18 dp, the title is semibold, there is 8
 * dp between name and version, and the version uses Fonts.Headline.large.
 */
@Composable
fun BigLogoContainer(modifier: Modifier = Modifier, versionName: String) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            Drawables.Image.logo,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f)
        )
        Spacer(modifier = Modifier.size(18.dp))
        Column {
            // The copy keeps everything else from Fonts.Headline.large and only overrides the
            // weight.
            Text(
                text = AppStrings.appName,
                style = Fonts.Headline.large
                    .copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                color = Colors.Font.primary
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = AppStrings.versionLabel(versionName),
                style = Fonts.Headline.large,
                color = Colors.Font.tertiary
            )
        }
    }
}
