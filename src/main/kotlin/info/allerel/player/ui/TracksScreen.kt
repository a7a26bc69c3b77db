/*
 * Shows the track list full screen: the view model's state is read as Compose state, and its
 * current value is passed to TracksContainer along with the view model and a back-navigation
 * callback.
 */
package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import info.allerel.player.models.PlayerScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.TracksContainer

/**
 * Full-screen track list driven by the player view model's state.
 */
@Composable
fun TracksScreen(viewModel: PlayerViewModel, onPopBackStack: () -> Unit) {
    // collectAsState keeps collecting while this composable stays in composition, and reading its
    // value in currentTrack makes the content recompose for each new state.
    val playerState = viewModel.state.collectAsState()
    Box(
        modifier = Modifier.fillMaxSize().systemBarsPadding().background(AppTheme.Backgrounds.primary)
    ) {
        TracksContainer(
            modifier = Modifier.systemBarsPadding(),
            track = currentTrack(playerState),
            viewModel = viewModel,
            onPopBackStack = onPopBackStack
        )
    }
}

/**
 * Helper: extract current screen state.
 */
private fun currentTrack(state: State<PlayerScreenState>): PlayerScreenState {
    return state.value
}
