/*
 * Shows the success screen for wide widths: the same title, description, read-only details card
 * and next-button FieldInput as the compact layout, placed in a narrow column in the middle of the
 * screen. A full-screen Row splits its width by weight between an empty spacer, the content column
 * and another empty spacer, so the side space grows with the screen while the column keeps its
 * share. The caller supplies the repository and onNext; no state is kept here.
 */
package info.allerel.player.ui.success.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import info.allerel.player.domain.PlayerRepository
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTextStyles
import info.allerel.player.AppDependencies
import info.allerel.player.ui.common.PreferenceItem
import info.allerel.player.ui.common.FieldInput

@Composable
fun SuccessExpandedLayout(
    preference: PlayerRepository,
    onNext: () -> Unit
) {
    // The Row fills the screen, so the vertical centring of the column below is relative to the
    // whole area inside the system-bar insets.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.ThemeColorsLocal.bg)
            .systemBarsPadding()
    ) {
        // First third - empty for visual balance
        Spacer(modifier = Modifier.weight(0.33f))

        // Center content
        Column(
            modifier = Modifier
                .weight(0.34f)
                .align(Alignment.CenterVertically)
        ) {
            // Header
            Text(
                text = AppDependencies.successTitle,
                style = AppTextStyles.FormTypography.TitleTextStyleLocal,
                color = AppTheme.AppColors.basewhite,
                textAlign = TextAlign.Center
            )

            // The 16dp gap here is wider than the compact layout's 4dp.
            Spacer(modifier = Modifier.height(16.dp))

            // Description
            Text(
                text = AppDependencies.successDescription,
                style = AppTextStyles.BodyTypography.BodyTextStyleLocal,
                color = AppTheme.AppColors.basewhite,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Preference card
            PreferenceItem(
                details = preference.details,
                readOnly = true,
                selected = false,
                expanded = false
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Button
            FieldInput(
                value = AppDependencies.nextButtonText,
                onTranslate = onNext
            )
        }

        // Last third - empty for visual balance
        Spacer(modifier = Modifier.weight(0.33f))
    }
}
