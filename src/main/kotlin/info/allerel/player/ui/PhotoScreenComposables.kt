package info.allerel.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.domain.currentChannel
import info.allerel.player.domain.playback.media
import info.allerel.player.domain.playback.playbackFor
import info.allerel.player.domain.playback.session
import info.allerel.player.domain.selectedVideoOutput
import info.allerel.player.domain.playback.PlaybackRepository
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.ControlsBar
import info.allerel.player.ui.components.PhotoFooter
import info.allerel.player.ui.components.PhotoImage
import info.allerel.player.ui.components.PhotoPlayerView
import info.allerel.player.utils.OutputList
import info.allerel.player.utils.SettingsStore
import org.koin.compose.koinInject

/**
 * Photo screen. On macOS the photo is shown by the native player view; on
 * Windows and Linux it is shown in a separate window over the selected video output.
 */
@Composable
fun PhotoScreenNative(state: MediaScreenState, onPopBackStack: () -> Unit) {
    val isMacOs = remember { SettingsStore.getInstance().isMacOs() }
    if (isMacOs) {
        Box(modifier = Modifier.fillMaxSize().background(AppTheme.Colors.background)) {
            PhotoPlayerView(state, onPopBackStack)
        }
    } else {
        PhotoScreenWinLinux(state, onPopBackStack)
    }
}

// Opens an undecorated, always-on-top window covering the selected video output
// and shows the current photo in it; a click toggles the footer.
@Composable
private fun PhotoScreenWinLinux(state: MediaScreenState, onPopBackStack: () -> Unit) {
    val playlistRepository = koinInject<PlayerSettings>()
    val playbackRepository = koinInject<PlaybackRepository>()
    // The playback is looked up again when the channel code changes, and its session is remembered
    // for each playback.
    val playback = remember(playlistRepository.currentChannel.code) {
        playbackRepository.playbackFor(playlistRepository.currentChannel.code)
    }
    val playbackSession = remember(playback) { playback.session() }
    val track by playbackSession.playbackState.collectAsState()
    var footerVisible by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize().background(AppTheme.Colors.background))
    val outputs = remember { OutputList.videoOutputs() }
    // With no video outputs, only the background box is drawn and no window is opened.
    if (outputs.isEmpty()) return
    // Falls back to the first output when none is selected.
    val output = remember(playlistRepository.selectedVideoOutput) {
        playlistRepository.selectedVideoOutput ?: outputs[0]
    }
    // The window state keeps only the first position and size; a later change of output does not
    // move the window. An output with bounds x=1920, y=0, width=1280, height=1024 gives a window
    // at (1920.dp, 0.dp) sized 1280.dp by 1024.dp.
    val windowState = rememberWindowState(
        position = WindowPosition(output.bounds.x.dp, output.bounds.y.dp),
        size = DpSize(output.bounds.width.dp, output.bounds.height.dp)
    )
    val interactionSource = remember { MutableInteractionSource() }
    Window(
        onCloseRequest = {},
        state = windowState,
        undecorated = true,
        transparent = false,
        resizable = false,
        focusable = true,
        alwaysOnTop = true
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.Colors.background)
                .clickable(interactionSource = interactionSource, indication = null) {
                    footerVisible = !footerVisible
                }
        ) {
            PhotoImage(track.media.localPath, Modifier.fillMaxSize())
            // Controls are only shown for media uploaded by the user.
            if (track.media.uploadedByUser) {
                ControlsBar()
            }
            // Drawn last, so the footer sits above the image and the controls.
            PhotoFooter(footerVisible, state.details, onPopBackStack)
        }
    }
}

/** The footer shows the title of what is on screen. */
private val MediaScreenState.details: String get() = title
