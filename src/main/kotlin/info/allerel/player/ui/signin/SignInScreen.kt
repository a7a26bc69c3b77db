/*
 * Hosts the sign-in screen by reading ServerViewModel state, choosing a compact or expanded layout
 * from the window size, and stacking a loading overlay and dialog host above it. The view model is
 * passed to the layouts and DialogHost as their action target, while its navigation flow is
 * relayed to onNavigate.
 */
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
import info.allerel.player.AppInfo as AppComponent
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.support.DialogHost
import info.allerel.player.ui.support.LoadingOverlay
import info.allerel.player.utils.LocalWindowSize
import info.allerel.player.utils.WindowSize
import org.koin.compose.viewmodel.koinViewModel
import org.koin.compose.koinInject

@Composable
fun SignInScreen(
    viewModel: ServerViewModel = koinViewModel(),
    applicationInfo: AppComponent = koinInject(),
    onNavigate: (AppRouting) -> Unit
) {
    val state by viewModel.state.collectAsState()

    // Request the server list once, then forward navigation events to the caller.
    LaunchedEffect(Unit) {
        // This is sent before collect because collect suspends for as long as the effect lives, so
        // any line after it would not run while the screen is shown.
        viewModel.onAction(SignInEvent.OnServersRequest)
        viewModel.navigation.collect {
            onNavigate(it)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.Colors.background)
            .systemBarsPadding()
    ) {

        // Only Compact gets the compact layout, and every other WindowSize falls to the expanded
        // one.
        if (LocalWindowSize.current == WindowSize.Compact) {
            SignInCompact(
                state = state,
                onAction = viewModel,
                appVersion = applicationInfo.appInfo
            )
        } else {
            SignInExpanded(
                state = state,
                onAction = viewModel,
                appVersion = applicationInfo.appInfo
            )
        }

        // These are drawn after the layout inside the Box, so they sit on top of it.
        LoadingOverlay(state.isLoading)
        DialogHost(state.dialogData, viewModel)
    }
}
