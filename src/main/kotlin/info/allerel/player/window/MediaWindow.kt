/*
 * Shows the media playback window on a chosen display output and hosts MediaScreen inside it.
 * MediaWindow reads the output from PlayerSettings, falling back to the first detected output,
 * then sizes and places a fullscreen window state to that output's bounds before picking a
 * platform variant. On macOS the window is decorated and resizable. On other systems it is
 * undecorated and always on top, and is set as the full-screen window of the AWT screen device
 * whose bounds match the output, then released when the effect is disposed.
 */
package info.allerel.player.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPlacement
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.WindowState
import androidx.compose.ui.window.rememberWindowState
import info.allerel.player.AppStrings
import info.allerel.player.Drawables
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.VideoOutput
import info.allerel.player.ui.MediaScreen
import info.allerel.player.utils.OperatingSystem
import info.allerel.player.utils.getDisplayOutputs
import org.koin.compose.koinInject
import java.awt.GraphicsEnvironment
import java.awt.Rectangle

@Composable
fun MediaWindow(
    state: MediaWindowState,
) {
    val settings: PlayerSettings = koinInject()
    // With no keys, the output list is built once and kept across recompositions.
    val videoOutputs = remember { getDisplayOutputs() }
    // With no outputs nothing is composed, so no window opens, and the videoOutputs[0] fallback
    // below is never reached on an empty list.
    if (videoOutputs.isEmpty()) {
        return
    }
    // Keyed on the setting, so changing it picks a new output; a null setting means the first
    // detected output.
    val videoOutput = remember(settings.videoOutput) {
        settings.videoOutput ?: videoOutputs[0]
    }

    // These values only seed the state when it is first remembered, so later output changes are
    // applied by the effect below.
    val windowState = rememberWindowState(
        placement = WindowPlacement.Fullscreen,
        position = WindowPosition(videoOutput.bounds.x.dp, videoOutput.bounds.y.dp),
        width = videoOutput.bounds.width.dp,
        height = videoOutput.bounds.height.dp,
    )
    // Bounds are converted one to one into dp, so an output at x=1920 with width 1280 gives a
    // 1920.dp position and a 1280.dp width.
    LaunchedEffect(videoOutput) {
        windowState.position = WindowPosition(videoOutput.bounds.x.dp, videoOutput.bounds.y.dp)
        windowState.size = DpSize(videoOutput.bounds.width.dp, videoOutput.bounds.height.dp)
    }

    if (OperatingSystem.current().isMacOs) {
        MacMediaWindow(state, windowState, videoOutput)
    } else {
        LinuxWindowsMediaWindow(state, windowState, videoOutput)
    }
}

@Composable
private fun MacMediaWindow(
    state: MediaWindowState,
    windowState: WindowState,
    videoOutput: VideoOutput,
) {
    // onCloseRequest is empty, so the system close button does nothing; the window is closed only
    // through state.close() from MediaScreen.
    Window(
        onCloseRequest = {},
        state = windowState,
        visible = true,
        title = AppStrings.get(),
        icon = Drawables.Image.logo,
        undecorated = false,
        resizable = true,
        focusable = true,
        alwaysOnTop = false,
    ) {
        window.name = "MediaWindow"
        MediaScreen(
            windowHandle = window.windowHandle,
            onPopBackStack = { state.close() },
        )
    }
}

@Composable
private fun LinuxWindowsMediaWindow(
    state: MediaWindowState,
    windowState: WindowState,
    videoOutput: VideoOutput,
) {
    Window(
        onCloseRequest = {},
        state = windowState,
        visible = true,
        title = AppStrings.get(),
        icon = Drawables.Image.logo,
        undecorated = true,
        resizable = false,
        focusable = false,
        alwaysOnTop = true,
    ) {
        window.name = "MediaWindow"
        // Puts the window into full screen mode on the screen matching the video output bounds
        LaunchedEffect(window, videoOutput) {
            try {
                // Matching needs exact equality, so an output with bounds (1920, 0, 1920, 1080)
                // selects only the device with those bounds; with no match nothing changes.
                GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.find {
                    it.defaultConfiguration.bounds == Rectangle(
                        videoOutput.bounds.x,
                        videoOutput.bounds.y,
                        videoOutput.bounds.width,
                        videoOutput.bounds.height,
                    )
                }?.also {
                    it.fullScreenWindow = window
                }
            } catch (t: Throwable) {
                // Errors are ignored
            }
        }
        DisposableEffect(window, videoOutput) {
            onDispose {
                try {
                    GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.find {
                        // Looks the device up by this window rather than by bounds, so the release
                        // also works after the output has changed.
                        it.fullScreenWindow == window
                    }?.also {
                        it.fullScreenWindow = null
                    }
                } catch (t: Throwable) {
                    // Errors are ignored
                }
            }
        }
        MediaScreen(
            windowHandle = window.windowHandle,
            onPopBackStack = { state.close() },
        )
    }
}

/**
 * The media window's state is the window itself: closing it closes the window.
 */
typealias MediaWindowState = Window2

/**
 * The application's name for composing one media window.
 */
object MediaWindow {
    /**
     * Delegates to the top-level composable, using the given window as the media window state.
     */
    @Composable
    fun render(window: Window2) = MediaWindow(window)
}
