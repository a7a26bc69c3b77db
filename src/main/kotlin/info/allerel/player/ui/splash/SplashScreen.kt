/*
 * Shows the app logo, centered on the theme background, while a one-time effect runs the legacy
 * database migration. It then hands the chosen route to the onNavigate callback, which does the
 * navigation.
 */
package info.allerel.player.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.domain.LegacyDataMigrator
import info.allerel.player.resources.AppImages
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider

@Composable
fun SplashScreen(onNavigate: (AppRouting) -> Unit) {
    // Expanded windows get a 300 dp logo, and any other window size gets 150 dp.
    val logoSize = if (WindowSizeProvider.current == WindowSize.Expanded) 300.dp else 150.dp

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Colors.background),
    ) {
        // A null content description marks the logo as decorative, so accessibility services skip
        // it.
        Image(
            painter = AppImages.logo,
            contentDescription = null,
            modifier = Modifier
                .size(logoSize)
                .align(Alignment.Center),
        )
    }

    // Route to sign-in when the lookup returns an empty string, otherwise to the main screen
    LaunchedEffect(Unit) {
        // The effect key is Unit, so this runs once when the screen enters composition and
        // recomposition does not repeat the migration.
        val hasLegacyDb = LegacyDataMigrator().migrateLegacyDatabase()
        if (hasLegacyDb.isEmpty()) {
            onNavigate(AppRouting.SignIn)
        } else {
            onNavigate(AppRouting.MainScreen)
        }
    }
}
