/*
 * Shows the registration screen where the user picks a server, driven by the state flow of a
 * SignUpViewModel. The screen collects the view model's state as Compose state and reads it
 * through stateOf at each use. It chooses a compact or wide layout from the window size. On top of
 * that layout it draws an optional server list panel, an error panel when a dialog is set, and a
 * loading indicator. Navigation events are collected once and passed to onNavigate, while panel
 * callbacks become SignUpAction events.
 */
package info.allerel.player.ui.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import info.allerel.player.models.DialogData
import info.allerel.player.models.Server
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.common.ErrorPanel
import info.allerel.player.ui.common.LoadingIndicator
import info.allerel.player.ui.common.ServerListPanel
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.registration.components.ServerListContent
import info.allerel.player.ui.registration.components.ServerListWideContent
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeHelper
import kotlinx.coroutines.CoroutineScope

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

private fun createServerArgs(
    servers: List<Server>,
    server: Server
): ParametersHolder {
    // Packs the servers list first and the current server second, and Koin hands these parameters
    // to the definition in that order.
    val arrayOfNulls = arrayOfNulls<Any>(2)
    arrayOfNulls[0] = servers
    arrayOfNulls[1] = server
    return parametersOf(*arrayOfNulls)
}

@Composable
fun RegistrationScreen(
    servers: List<Server>,
    currentServer: Server,
    // No view model was passed in: resolve it from Koin with the servers as parameters
    viewModel: SignUpViewModel = koinViewModel { createServerArgs(servers, currentServer) },
    onPopBackStack: () -> Unit,
    onNavigate: (AppRouting) -> Unit,
) {
    val signUpViewModel = viewModel
    val collectAsState = signUpViewModel.state.collectAsState()
    val collectRouting: suspend CoroutineScope.() -> Unit = { signUpViewModel.navigationEvents.collect(RoutingCollector(onNavigate)) }
    // Keyed on Unit, so the collection starts on the first composition and keeps running until the
    // screen leaves composition, with no restart on recomposition.
    LaunchedEffect(Unit, block = collectRouting)
    Box(modifier = Modifier.fillMaxSize().background(AppTheme.Colors.background).systemBarsPadding()) {
        // Compact windows get the single-column layout
        if (WindowSizeHelper.windowSize == WindowSize.Compact) {
            ServerListContent(stateOf(collectAsState), signUpViewModel, onPopBackStack)
        } else {
            ServerListWideContent(stateOf(collectAsState), signUpViewModel, onPopBackStack)
        }
    }
    // Composed after the Box, so the panel sits above whichever layout was chosen.
    if (stateOf(collectAsState).showServerList) {
        val servers2 = stateOf(collectAsState).servers
        val selectedId = stateOf(collectAsState).selectedServer.id
        // Both panel callbacks send their event to the view model.
        val selectLambda: Function1<Server, Unit> = { it: Server ->
            selectServer(signUpViewModel, it)
        }
        val dismissLambda: Function0<Unit> = { dismissScreen(signUpViewModel) }
        ServerListPanel(servers2, selectedId, selectLambda, dismissLambda)
    }
    val state = stateOf(collectAsState).dialog
    // A null dialog, or any other type, skips the error panel.
    if (state is DialogData) {
        val dialog = stateOf(collectAsState).dialog
        ErrorPanel(dialog, signUpViewModel)
    }
    // Composed on every pass and last, so it layers above everything else, with isLoading passed
    // through unchecked here.
    LoadingIndicator(stateOf(collectAsState).isLoading)
}

private fun selectServer(viewModel: SignUpViewModel, server: Server) {
    viewModel.onAction(SignUpAction.ServerSelected(server))
}

private fun dismissScreen(viewModel: SignUpViewModel) {
    viewModel.onAction(SignUpAction.CloseServersSheet)
}

/**
 * Reading value during composition subscribes the caller, so each call site recomposes when a new
 * PlayerState arrives.
 */
private fun stateOf(stateHolder: State<PlayerState>): PlayerState {
    val holder = stateHolder
    return holder.value
}
