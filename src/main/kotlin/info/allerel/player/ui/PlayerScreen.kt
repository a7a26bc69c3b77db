/*
 * Draws the player screen. It collects the view model's state, passes each routing the view model
 * emits to the caller's navigation callback, and picks a compact or expanded layout from the
 * current window size. While loading, an indicator is laid over the layout, and a dialog appears
 * whenever the state holds dialog data.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import info.allerel.player.AppStrings
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.theme.PlayerTheme
import info.allerel.player.ui.components.DialogHost
import info.allerel.player.ui.components.LoadingIndicator
import info.allerel.player.ui.components.PlayerContent
import info.allerel.player.ui.components.PlayerHeader
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider

@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel,
    onNavigate: (MainRouting) -> Unit,
) {
    val state by viewModel.state.collectAsState()

    // Обработка навигации
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this collection starts once and runs until the screen leaves
        // composition; it does not restart if onNavigate changes.
        viewModel.routings.collect { routing ->
            onNavigate(routing)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        // Основное содержимое
        when (WindowSizeProvider.current) {
            // Every window size other than Compact falls to the expanded layout.
            WindowSize.Compact -> PlayerCompactLayout(viewModel, state)
            else -> PlayerExpandedLayout(viewModel, state)
        }

        // Индикатор загрузки
        if (state.isLoading) {
            // Declared after the layout inside the Box, so it is drawn on top of it.
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        }

    }

    state.dialogData?.let { dialog ->
        DialogHost(
            dialog = dialog,
            eventHandler = viewModel
        )
    }
}

@Composable
fun PlayerCompactLayout(
    eventHandler: EventHandler,
    state: PlayerScreenState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(PlayerTheme.Colors.background)
            .systemBarsPadding()
    ) {
        PlayerHeader(
            title = AppStrings.title
        )

        PlayerContent(
            modifier = Modifier.weight(1f),
            eventHandler = eventHandler,
            state = state
        )
    }
}
