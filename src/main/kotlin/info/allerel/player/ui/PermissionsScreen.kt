package info.allerel.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import info.allerel.player.ui.navigation.AppRouting

/**
 * The permission step. On the desktop no permission is asked for at run time
 * ([info.allerel.player.shouldRequestPermissions]), so the step goes on to the main screen.
 */
@Composable
fun PermissionsScreen(onNavigate: (AppRouting) -> Unit) {
    LaunchedEffect(Unit) {
        onNavigate(AppRouting.MainScreen)
    }
}
