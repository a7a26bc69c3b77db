/*
 * Shows the account area's main screen, choosing a compact column layout or an expanded row layout
 * by window size, with one navigation controller shared by whichever layout is shown. State
 * collected from AccountViewModel drives the top bar, status bar, player panel and pop-up, and
 * user actions go back to it as MainScreenEvent values. Two launched effects order startup: update
 * the configuration first, then check for updates once it is updated. Navigation events from the
 * view model are forwarded to onNavigate.
 */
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
import info.allerel.player.theme.colors.BackgroundColors
import info.allerel.player.theme.colors.BorderColors
import info.allerel.player.ui.PlayerViewModel
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.handleEvent
import info.allerel.player.ui.components.MainContentPane
import info.allerel.player.ui.components.PlayerPanel
import info.allerel.player.ui.components.PopUpDialog
import info.allerel.player.ui.components.MainTopBar
import info.allerel.player.ui.components.MainDrawer
import info.allerel.player.ui.components.StatusBar
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.navigation.handleNavigation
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

    // Created above the window-size branch, so the same remembered controller is kept when the
    // window switches between compact and expanded.
    val navController = rememberNavController()
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so it runs once each time the screen enters composition. The configuration
    // update is requested before collection starts, because the collect call does not return while
    // the screen is shown.
    LaunchedEffect(Unit) {
        if (!state.isConfigurationUpdated()) {
            viewModel.handleEvent(MainScreenEvent.UpdateConfiguration)
        }
        // Suspends for as long as the screen is shown
        viewModel.navigationEvents.collect(RoutingCollector(onNavigate))
    }

    // Keyed on the flag itself, so it restarts whenever the flag changes. If the flag starts
    // false, nothing is sent, and once UpdateConfiguration makes it true the effect reruns and
    // sends CheckForUpdate. If it is already true at launch, the first effect skips the update and
    // this one sends the check straight away.
    LaunchedEffect(state.isConfigurationUpdated()) {
        if (state.isConfigurationUpdated()) {
            viewModel.handleEvent(MainScreenEvent.CheckForUpdate)
        }
    }


    Box(modifier = Modifier.fillMaxSize()) {
        // Only Compact gets the column with a bottom drawer. Every other size falls to the
        // expanded row, which also receives the view model as its event handler.
        when (WindowSizeProvider.current) {
            WindowSize.Compact -> {
                MainCompactLayout(
                    navController = navController,
                    playerViewModel = playerViewModel,
                    isDemo = state.isDemo(),
                    onNavigate = onNavigate,
                    onLogOut = { viewModel.handleEvent(MainScreenEvent.LogOutClick) },
                )
            }

            else -> {
                MainExpandedLayout(
                    navController = navController,
                    eventHandler = viewModel,
                    playerViewModel = playerViewModel,
                    isDemo = state.isDemo(),
                    onNavigate = onNavigate,
                    onLogOut = { viewModel.handleEvent(MainScreenEvent.LogOutClick) },
                )
            }
        }
        // Placed after the layout in the same Box, so it is drawn over the layout's top edge
        // instead of taking space from it.
        MainTopBar(
            updateState = state.getUpdateUiState(),
            eventHandler = viewModel,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(16.dp)
        )
    }
    // These three sit outside the Box, so their placement depends on the layout that encloses
    // MainScreen.
    StatusBar(
        isLoading = state.isLoading(),
    )
    PlayerPanel(
        dialog = state.dialogData,
        eventHandler = viewModel,
    )
    PopUpHolder(state.getPopUpData(), viewModel)
}

/**
 * Draws nothing while popUpData is null. Closing the dialog only sends OnPopUpClosed, so whether
 * the pop-up goes away depends on how the handler changes the state.
 */
@Composable
fun PopUpHolder(popUpData: PopUpData?, eventHandler: EventHandler) {
    popUpData?.let { data ->
        PopUpDialog(
            data = data,
            onClick = { eventHandler.handleEvent(MainScreenEvent.OnPopUpClosed) },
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
            .background(BackgroundColors.screen),
    ) {
        // Weight 1 gives the navigation host all the height the drawer leaves free, so the drawer
        // stays pinned to the bottom.
        Box(modifier = Modifier.weight(1f)) {
            handleNavigation(
                navController,
                playerViewModel,
                onNavigate,
                onLogOut
            )
        }

        MainDrawer(
            modifier = Modifier
                .background(BackgroundColors.surface)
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
        // The 0.2 and 0.8 weights split the width left after the 1 dp divider. For example, a 1001
        // dp row gives 200 dp to the side pane and 800 dp to the content.
        MainContentPane(
            modifier = Modifier
                .weight(0.2f)
                .fillMaxHeight()
                .background(BackgroundColors.sidePane)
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
                .background(BorderColors.divider)
        )
        // Insets are split between the panes: the side pane pads for the status bar and the
        // content pads for the navigation bar.
        Box(modifier = Modifier
            .weight(0.8f)
            .fillMaxHeight()
            .background(BackgroundColors.surface)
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
