package info.allerel.player.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import info.allerel.player.models.PopUpData
import info.allerel.player.theme.Colors
import info.allerel.player.ui.PlayerViewModel
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.MainContentPane
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.components.PopUp
import info.allerel.player.ui.components.MainTopBar
import info.allerel.player.ui.components.MainDrawer
import info.allerel.player.ui.components.FullScreenLoader
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.navigation.playerContent
import info.allerel.player.utils.WindowSizeProvider
import info.allerel.player.utils.WindowSize
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MainScreen(
    viewModel: AccountViewModel = koinViewModel(),
    playerViewModel: PlayerViewModel = koinViewModel(),
    onNavigate: (AppRouting) -> Unit,
) {

    val navController = rememberNavController()
    val state by viewModel.state.collectAsState()

    LaunchedEffect(Unit) {
        if (!state.isConfigurationUpdated()) {
            viewModel.onEvent(MainScreenEvent.UpdateConfiguration)
        }
        // Suspends for as long as the screen is shown
        viewModel.navigationEvents.collect(RoutingCollector(onNavigate))
    }

    LaunchedEffect(state.isConfigurationUpdated()) {
        if (state.isConfigurationUpdated()) {
            viewModel.onEvent(MainScreenEvent.CheckForUpdate)
        }
    }


    Box(modifier = Modifier.fillMaxSize()) {
        when (WindowSizeProvider.current) {
            WindowSize.Compact -> {
                MainCompactLayout(
                    navController = navController,
                    playerViewModel = playerViewModel,
                    isDemo = state.isDemo(),
                    onNavigate = onNavigate,
                    onLogOut = { viewModel.onEvent(MainScreenEvent.LogOutClick) },
                )
            }

            else -> {
                MainExpandedLayout(
                    navController = navController,
                    eventHandler = viewModel,
                    playerViewModel = playerViewModel,
                    isDemo = state.isDemo(),
                    onNavigate = onNavigate,
                    onLogOut = { viewModel.onEvent(MainScreenEvent.LogOutClick) },
                )
            }
        }
        MainTopBar(
            updateState = state.updateUiState,
            eventHandler = viewModel,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(16.dp)
        )
    }
    FullScreenLoader(
        active = state.loading,
    )
    MainDialog(
        data = state.dialogData,
        eventHandler = viewModel,
    )
    PopUpHolder(state.popUpData, viewModel)
}

@Composable
fun PopUpHolder(popUpData: PopUpData?, eventHandler: EventHandler) {
    popUpData?.let { data ->
        PopUp(
            data = data,
            onDismissRequest = { eventHandler.onEvent(MainScreenEvent.OnPopUpClosed) },
        )
    }
}


@Composable
fun MainCompactLayout(
    navController: NavHostController,
    playerViewModel: PlayerViewModel,
    isDemo: Boolean,
    onNavigate: (AppRouting) -> Unit,
    onLogOut: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary),
    ) {
        Box(modifier = Modifier.weight(1f)) {
            playerContent(
                navController,
                playerViewModel,
                onNavigate,
                onLogOut
            )
        }

        MainDrawer(
            modifier = Modifier
                .background(Colors.Background.primary)
                .navigationBarsPadding(),
            navController = navController,
            isDemo = isDemo,
        )
    }

}

@Composable
fun MainExpandedLayout(
    navController: NavHostController,
    eventHandler: EventHandler,
    playerViewModel: PlayerViewModel,
    isDemo: Boolean,
    onNavigate: (AppRouting) -> Unit,
    onLogOut: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxSize(),
    ) {
        MainContentPane(
            modifier = Modifier
                .weight(0.2f)
                .fillMaxHeight()
                .background(Colors.Background.primary)
                .statusBarsPadding(),
            isDemo = isDemo,
            navController = navController,
            eventHandler = eventHandler,
        )
        // Vertical divider between the side pane and the content
        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(Colors.separator)
        )
        Box(modifier = Modifier
            .weight(0.8f)
            .fillMaxHeight()
            .background(Colors.Background.primary)
            .navigationBarsPadding()) {
            playerContent(
                navController = navController,
                playerViewModel = playerViewModel,
                onNavigate = onNavigate,
                onLogOut = onLogOut,
            )
        }

    }
}
