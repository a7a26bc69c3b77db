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
import info.allerel.player.theme.Colors
import info.allerel.player.ui.chooseobject.ChooseObjectCompactLayout
import info.allerel.player.ui.chooseobject.PlaylistViewModel
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider
import info.allerel.player.utils.orFalse
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ChooseObjectScreen(
    playbackObjects: List<PlaybackObject>,
    viewModel: PlaylistViewModel = koinViewModel { parametersOf(playbackObjects) },
    obBackPressed: () -> Unit,
    onNavigate: (AppRouting) -> Unit,
) {
    val state = viewModel.state.collectAsState()
    var permissionsGranted: Boolean? = remember { null }
    if (permissionsGranted == null) {
        permissionsGranted = shouldRequestPermissions()
    }

    LaunchedEffect(Unit) {
        viewModel.navigationEvents.collect { routing ->
            val target = if (routing is AppRouting.MainScreen && permissionsGranted.orFalse()) {
                AppRouting.Permissions
            } else {
                routing
            }
            onNavigate(target)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary)
            .systemBarsPadding(),
    ) {
        when (WindowSizeProvider.current) {
            WindowSize.Compact -> ChooseObjectCompactLayout(state.value, viewModel, obBackPressed)
            else -> ChooseObjectExpandedLayout(state.value, viewModel, obBackPressed)
        }

        FullScreenLoader(state.value.isLoading)
        MainDialog(state.value.dialogData, viewModel)
    }
}
