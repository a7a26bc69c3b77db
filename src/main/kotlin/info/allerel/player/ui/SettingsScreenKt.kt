/*
 * Hosts the settings screen. It reads the view model's state and asks once for the audio output
 * list. It forwards navigation events to the caller and chooses a compact or expanded layout by
 * window size.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import info.allerel.player.models.SettingsAction
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.SettingsCompactLayout
import info.allerel.player.ui.components.SettingsExpandedLayout
import info.allerel.player.ui.components.SettingsOverlay
import info.allerel.player.ui.components.SettingsPane
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeCalculator
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = koinViewModel(),
    onLogOut: () -> Unit,
    onNavigate: (MainRouting) -> Unit
) {
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so this runs once while the screen stays composed. UpdateOutputs is sent
    // before collect, which suspends for as long as the effect lives.
    LaunchedEffect(Unit) {
        viewModel.onAction(SettingsAction.UpdateOutputs)
        viewModel.navigationEvents.collect {
            // Logout goes only to onLogOut and never reaches onNavigate.
            if (it is MainRouting.Logout) {
                onLogOut()
            } else {
                onNavigate(it)
            }
        }
    }

    // Reads the delegated state once, so the layout, overlay and pane below all use the same
    // snapshot.
    val screenState = state
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Colors.background)
            .systemBarsPadding()
    ) {
        when (WindowSizeCalculator.calculate()) {
            WindowSize.Compact -> SettingsCompactLayout(screenState, viewModel)
            else -> SettingsExpandedLayout(screenState, viewModel)
        }

        // Placed after the layout in the same Box, so it draws on top of it.
        SettingsOverlay(screenState.overlayState)
    }

    // Sits outside the Box, so the system bar padding and background are not applied to it.
    SettingsPane(screenState.mainDialogData, viewModel)
}
