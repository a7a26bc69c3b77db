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
import info.allerel.player.theme.Colors
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.ui.music_style.state.MusicStyleEvent
import info.allerel.player.ui.musicstyle.components.MusicStylesCompactLayout
import info.allerel.player.ui.musicstyle.components.MusicStylesExpandedLayout
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MusicStylesScreen(
    viewModel: SignUpViewModel = koinViewModel(),
    onNavigate: (AppRouting) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) {
        viewModel.onEvent(MusicStyleEvent.RequestMusicStyle)
        viewModel.navigationEvents.collect { routing ->
            onNavigate(routing)
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Colors.Background.secondary).systemBarsPadding()) {
        val windowSizeHelper = WindowSizeProvider.current

        when (windowSizeHelper) {
            WindowSize.Compact -> {
                MusicStylesCompactLayout(state = state, eventHandler = viewModel)
            }

            else -> {
                MusicStylesExpandedLayout(state = state, eventHandler = viewModel)
            }
        }
    }

    MainDialog(state.dialogData, viewModel)


}
