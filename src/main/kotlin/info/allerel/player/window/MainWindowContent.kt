/*
 * MainWindow shows a Compose desktop window whose minimized flag is set by the caller, and it
 * reports each change to minimized back through onMinimized. Inside the window, content attaches
 * an ActivationListener for focus reporting, which ListenerRemover detaches on disposal. Each
 * change of focusRequestCount to a positive value raises the window. Closing the window calls
 * state.exit(). MainWindowContent.render only forwards its arguments to MainWindow.
 */
package info.allerel.player.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.rememberWindowState
import info.allerel.player.AppContent
import info.allerel.player.AppStrings
import info.allerel.player.Diagnostics
import info.allerel.player.Drawables
import java.awt.Desktop
import java.awt.Dimension
import javax.swing.SwingUtilities
import javax.swing.Timer
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun MainWindow(
    state: Window2,
    visible: Boolean,
    minimized: Boolean,
    focusRequestCount: Int,
    onMinimized: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    val windowState = rememberWindowState()
    // Applies the requested minimized flag on every composition
    windowState.isMinimized = minimized

    // The flow reports both user minimizes and the assignment above, once per switch to true;
    // distinctUntilChanged drops repeats, and restoring the window calls nothing.
    LaunchedEffect(windowState) {
        snapshotFlow { windowState.isMinimized }
            .distinctUntilChanged()
            .collect { isMinimized ->
                if (isMinimized) {
                    onMinimized()
                }
            }
    }

    val title = AppStrings.appName
    val icon = Drawables.Image.logo

    // The arguments are positional: onCloseRequest, state, visible, title, icon.
    Window(
        { state.exit() },
        windowState,
        visible,
        title,
        icon,
    ) {
        content(onFocusChanged, focusRequestCount)
        AppContent()
    }
}

@Composable
private fun FrameWindowScope.content(
    onFocusChanged: (Boolean) -> Unit,
    focusRequestCount: Int,
) {
    // These properties are assigned again on every recomposition of this scope.
    window.minimumSize = Dimension(1024, 708)
    window.name = "MainWindow"

    // Keyed on window, so the listener is added once per AWT window; the returned ListenerRemover
    // removes that same instance when the effect leaves composition.
    DisposableEffect(window) {
        val listener = ActivationListener(onFocusChanged)
        this@content.window.addWindowListener(listener)

        ListenerRemover(this@content, listener)
    }

    // Restarts only when the count changes, so 0 does nothing and 0→1→2 gives two raises, while
    // recomposing with the same count gives none.
    LaunchedEffect(focusRequestCount) {
        if (focusRequestCount > 0) {
            SwingUtilities.invokeLater {
                if (Desktop.isDesktopSupported()) {
                    val desktop = Desktop.getDesktop()
                    if (desktop.isSupported(Desktop.Action.APP_REQUEST_FOREGROUND)) {
                        desktop.requestForeground(true)
                    }
                }

                // Toggling always-on-top around toFront lifts the window above others without
                // leaving it pinned there.
                window.isAlwaysOnTop = true
                window.toFront()
                window.isAlwaysOnTop = false

                // Second attempt shortly after, once the window has been raised
                Timer(150) {
                    window.toFront()
                    window.requestFocus()
                }.apply {
                    // The timer fires only once, 150 ms after start, and its action runs on the
                    // Swing event thread.
                    isRepeats = false
                    start()
                }
            }
        }
    }

    // This runs during composition, so it records the size at the time of each recomposition, not
    // on every resize.
    Diagnostics.trackWindowSize(window.width, window.height)
}

/**
 * The application's name for composing the main window; its arguments are MainWindow's, in order.
 */
object MainWindowContent {
    @Composable
    fun render(
        window: Window2,
        showMain: Boolean,
        minimized: Boolean,
        focusRequestCount: Int,
        onMinimized: () -> Unit,
        onFocusChanged: (Boolean) -> Unit,
    ) = MainWindow(window, showMain, minimized, focusRequestCount, onMinimized, onFocusChanged)
}
