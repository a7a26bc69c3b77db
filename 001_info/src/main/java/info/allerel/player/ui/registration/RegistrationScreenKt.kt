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

import info.allerel.player.models.Server
import info.allerel.player.theme.Colors
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.components.ServersBottomSheet
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.registration.components.ServerListContent
import info.allerel.player.ui.registration.components.ServerListWideContent
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Puts the server list first and the current server second; this order is the order the parameters
 * reach the view model.
 */
private fun createServerArgs(
    servers: List<Server>,
    server: Server
): ParametersHolder {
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
    val collectAsState = viewModel.state.collectAsState()
    // The effect is keyed on Unit, so it is launched once per entry into the composition and
    // keeps collecting navigation events while the screen stays composed.
    LaunchedEffect(Unit) {
        viewModel.navigationEvents.collect(RoutingCollector(onNavigate))
    }
    // The box fills the screen and is painted with the theme background.
    Box(modifier = Modifier.fillMaxSize().background(Colors.Background.secondary).systemBarsPadding()) {
        // Compact windows get the single-column layout
        if (WindowSizeProvider.current == WindowSize.Compact) {
            ServerListContent(stateOf(collectAsState), viewModel, onPopBackStack)
        } else {
            ServerListWideContent(stateOf(collectAsState), viewModel, onPopBackStack)
        }
    }
    // The server list overlays the main content only while the state asks for it.
    if (stateOf(collectAsState).isServersSheetOpen) {
        val servers2 = stateOf(collectAsState).servers
        val selectedId = stateOf(collectAsState).currentServer.id
        ServersBottomSheet(servers2, selectedId, { it: Server -> selectServer(viewModel, it) }, { dismissScreen(viewModel) })
    }
    // The error panel is composed only when the current dialog is set; null shows nothing.
    MainDialog(stateOf(collectAsState).dialogData, viewModel)
    // Composed on every pass; the isLoading flag decides what it shows.
    FullScreenLoader(stateOf(collectAsState).isLoading)
}

private fun selectServer(viewModel: SignUpViewModel, server: Server) {
    viewModel.onEvent(SignUpAction.ServerSelected(server))
}

private fun dismissScreen(viewModel: SignUpViewModel) {
    viewModel.onEvent(SignUpAction.CloseServersSheet)
}

/**
 * Returns the current value of the collected state. Reading it inside composition makes this scope
 * recompose on every new state.
 */
private fun stateOf(stateHolder: State<PlayerState>): PlayerState {
    val holder = stateHolder
    return holder.value
}
