package info.allerel.player.ui.signin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import info.allerel.player.AppInfo
import info.allerel.player.theme.Colors
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.koinInject
import info.allerel.player.theme.AppTheme

@Composable
fun SignInScreen(
    viewModel: ServerViewModel = koinViewModel(),
    applicationInfo: AppInfo = koinInject(),
    onNavigate: (AppRouting) -> Unit
) {
    val state by viewModel.state.collectAsState()

    // Request the server list once, then forward navigation events to the caller.
    LaunchedEffect(Unit) {
        viewModel.onEvent(SignInEvent.ServersRequest)
        // Collecting suspends for the life of the effect, so the server request must be sent
        // before it or it would never run.
        viewModel.navigationEvents.collect {
            onNavigate(it)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Colors.background)
            .systemBarsPadding()
    ) {

        // Only the Compact width gets the compact layout; every other size falls back to the
        // expanded one.
        if (WindowSizeProvider.current == WindowSize.Compact) {
            SignInCompactLayout(
                state = state,
                eventHandler = viewModel,
                versionName = applicationInfo.version()
            )
        } else {
            SignInExpandedLayout(
                state = state,
                eventHandler = viewModel,
                versionName = applicationInfo.version()
            )
        }

        // Drawn after the layout inside the Box so the overlay sits on top of it while loading.
        FullScreenLoader(state.isLoading)
        // Placed last so dialogs stack above both the layout and the loading overlay.
        MainDialog(state.dialogData, viewModel)
    }
}
