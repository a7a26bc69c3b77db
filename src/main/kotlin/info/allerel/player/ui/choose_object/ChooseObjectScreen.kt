/*
 * Renders the object-choosing screen from a view model that Koin creates with the given objects as
 * parameters. It collects the view model's state, chooses a compact or expanded layout from the
 * window size, and draws a loading overlay and a dialog driven by the same state. A one-time
 * effect forwards each routing event to onNavigate, swapping the main-screen route for the
 * permissions route when permissions still need to be requested.
 */
package info.allerel.player.ui.choose_object

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import info.allerel.player.models.PlaybackObject
import info.allerel.player.shouldRequestPermissions
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.ui.chooseobject.ChooseObjectCompactLayout
import info.allerel.player.ui.chooseobject.PlaylistViewModel as ChooseObjectViewModel
import info.allerel.player.ui.components.ChooseObjectDialog
import info.allerel.player.ui.components.LoadingOverlay
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider
import info.allerel.player.utils.orFalse
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ChooseObjectScreen(
    playbackObjects: List<PlaybackObject>,
    viewModel: ChooseObjectViewModel = koinViewModel { parametersOf(playbackObjects) },
    obBackPressed: () -> Unit,
    onNavigate: (AppRouting) -> Unit,
) {
    val state = viewModel.state.collectAsState()
    var permissionsNeeded: Boolean? = remember { null }
    if (permissionsNeeded == null) {
        permissionsNeeded = shouldRequestPermissions()
    }

    // Keyed on Unit, the collector starts once and keeps running for as long as the screen stays
    // in composition.
    LaunchedEffect(Unit) {
        viewModel.routing.collect { routing ->
            val target = if (routing is AppRouting.MainScreen && permissionsNeeded.orFalse()) {
                AppRouting.Permissions
            } else {
                routing
            }
            onNavigate(target)
        }
    }

    Box(
        modifier = Modifier.then(
            Modifier
                .fillMaxSize()
                .background(AppColors.background),
        ).systemBarsPadding(),
    ) {
        // Compact windows get the compact layout, and every other size falls back to the expanded
        // one.
        when (WindowSizeProvider.current) {
            WindowSize.Compact -> ChooseObjectCompactLayout(state.value, viewModel, obBackPressed)
            else -> ChooseObjectExpandedLayout(state.value, viewModel, obBackPressed)
        }

        // Both are drawn after the layout inside the Box, so they stack above it.
        LoadingOverlay(state.value.isLoading)
        ChooseObjectDialog(state.value.dialogData, viewModel)
    }
}
