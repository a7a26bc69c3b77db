/*
 * Shows the success screen for narrow widths as one vertically centred column: a title and
 * description taken from AppDependencies, then a read-only card with the repository's details,
 * then a FieldInput labelled with the next-button text. The caller supplies the repository and an
 * onNext callback; the layout holds no state of its own and passes onNext on unchanged.
 */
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
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTextStyles
import info.allerel.player.AppDependencies
import info.allerel.player.ui.common.PreferenceItem
import info.allerel.player.ui.common.FieldInput

/**
 * Only preference.details is read from the repository; onNext is not called here but handed to
 * FieldInput as its onTranslate.
 */
@Composable
fun SuccessCompactLayout(
    preference: PlayerRepository,
    onNext: () -> Unit
) {
    // background comes before systemBarsPadding, so the colour also fills the area behind the
    // system bars; padding(16.dp) then adds its inset inside the bar insets.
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
            text = AppDependencies.successTitle,
            style = AppTextStyles.FormTypography.TitleTextStyleLocal,
            color = AppTheme.AppColors.basewhite
        )

        // The 4dp gap keeps title and description close as one group, against the 32dp gaps
        // further down.
        Spacer(modifier = Modifier.height(4.dp))

        // Description
        Text(
            text = AppDependencies.successDescription,
            style = AppTextStyles.BodyTypography.BodyTextStyleLocal,
            color = AppTheme.AppColors.basewhite
        )

        // The card is read-only and neither selected nor expanded, so it only displays the
        // details.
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
}
