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
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.theme.Colors
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.components.SettingsCompactLayout
import info.allerel.player.ui.components.SettingsExpandedLayout
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.Env
import info.allerel.player.utils.WindowSize
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = koinViewModel(),
    onLogOut: () -> Unit,
    onNavigate: (MainRouting) -> Unit
) {
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so outputs refresh and navigation is collected once per entry into
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(SettingsEvent2.UpdateOutputs)
        // collect suspends for the effect's lifetime; a Logout event goes to onLogOut and every
        // other route to onNavigate.
        viewModel.navigationEvents.collect {
            if (it is MainRouting.Logout) {
                onLogOut()
            } else {
                onNavigate(it)
            }
        }
    }

    val screenState = state
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary)
            .systemBarsPadding()
    ) {
        // Compact windows get the compact layout; every other size falls through to the expanded
        // one.
        when (Env.size) {
            WindowSize.Compact -> SettingsCompactLayout(screenState, viewModel)
            else -> SettingsExpandedLayout(screenState, viewModel)
        }

        // Drawn last inside the Box so the overlay sits above either layout.
        FullScreenLoader(screenState.isLoading)
    }

    // Kept outside the Box, so the pane is not clipped by the system bar padding.
    MainDialog(screenState.mainDialogData, viewModel)
}
