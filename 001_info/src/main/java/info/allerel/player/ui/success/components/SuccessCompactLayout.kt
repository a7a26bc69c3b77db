package info.allerel.player.ui.success.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.PlaybackObject
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.AppStrings
import info.allerel.player.ui.components.PlaybackObjectView
import info.allerel.player.ui.components.PrimaryButton
import info.allerel.player.theme.AppTheme

/**
 * Single-column success screen for narrow widths. It shows the same title, description, read-only
 * preference card and next button as the expanded layout.
 */
@Composable
fun SuccessCompactLayout(
    preference: PlayerRepository,
    onNext: () -> Unit
) {
    // Background comes before systemBarsPadding so the colour also fills behind the system bars.
    // The 16dp padding is then added inside those insets rather than overlapping them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.ThemeColorsLocal.bg)
            .systemBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center
    ) {
        // Header
        Text(
            text = AppStrings.successTitle,
            style = Fonts.Headline.medium,
            color = AppTheme.AppColors.basewhite
        )

        // The tight 4dp gap keeps the title and description reading as one block, while the 32dp
        // gaps below set off the card and button.
        Spacer(modifier = Modifier.height(4.dp))

        // Description
        Text(
            text = AppStrings.successDescription,
            style = Fonts.Body.medium,
            color = AppTheme.AppColors.basewhite
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Preference card
        PlaybackObjectView(
            playbackObject = preference.details ?: PlaybackObject.createDefault(),
            clickable = false,
            selected = false,
            fillIfSelected = false
        )


        Spacer(modifier = Modifier.height(32.dp))

        // Button
        PrimaryButton(
            text = AppStrings.nextButtonText,
            onClick = onNext
        )
    }
}
