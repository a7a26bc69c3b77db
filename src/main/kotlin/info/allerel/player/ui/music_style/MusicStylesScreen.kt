/*
 * Shows the music style screen: it reads the view model's state, requests the styles once on
 * entry, and forwards each routing emission to onNavigate. It draws a compact or wide layout and a
 * dialog, and all three take their data from the same state.
 */
package info.allerel.player.ui.music_style

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.dialog.AppDialog
import info.allerel.player.ui.music_style.components.CompactMusicStyles
import info.allerel.player.ui.music_style.components.WideMusicStyles
import info.allerel.player.ui.music_style.state.MusicStyleEvent
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeHelper
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MusicStylesScreen(
    viewModel: SignUpViewModel = koinViewModel(),
    onNavigate: (AppRouting) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, this effect starts once when the screen enters composition. The request is
    // sent before collect because collect suspends while the routing flow is active, so anything
    // placed after it would wait.
    LaunchedEffect(Unit) {
        viewModel.handleEvent(MusicStyleEvent.RequestMusicStyle)
        viewModel.routing.collect { routing ->
            onNavigate(routing)
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(AppTheme.Colors.background).systemBarsPadding()) {
        val windowSizeHelper = WindowSizeHelper.current

        // Only WindowSize.Compact gets the compact layout; every other size falls through to the
        // wide one.
        when (windowSizeHelper) {
            WindowSize.Compact -> {
                CompactMusicStyles(state = state, viewModel = viewModel)
            }

            else -> {
                WideMusicStyles(state = state, viewModel = viewModel)
            }
        }
    }

    // Called after the Box, so the dialog is composed on top of the screen content, and it is
    // driven only by state.dialogData.
    AppDialog(state.dialogData, viewModel)


}
