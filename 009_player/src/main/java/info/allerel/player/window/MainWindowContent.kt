package info.allerel.player.window

import androidx.compose.d.P
import androidx.compose.d.bC
import androidx.compose.e.B.X
import androidx.compose.e.B.Y
import androidx.compose.e.B.r
import androidx.compose.runtime.Composable
import info.allerel.player.AppTheme
import info.allerel.player.Diagnostics
import info.allerel.player.Strings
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
    val windowState = X.a()
    // Applies the requested minimized flag on every composition
    windowState.a(minimized)

    P.a(windowState) {
        bC.b { windowState.b() }
            .distinctUntilChanged()
            .collect { isMinimized ->
                if (isMinimized) {
                    // distinctUntilChanged drops repeated equal values, so this runs once each
                    // time the flag turns true.
                    onMinimized()
                }
            }
    }

    val title = Strings.resolver.text(Strings.appTitle)
    val icon = AppTheme.icons.loader.painter(AppTheme.icons.appIcon)

    Y.a(
        { state.exitAction() },
        windowState,
        visible,
        title,
        icon,
    ) {
        content(onFocusChanged, focusRequestCount)
    }
}

@Composable
private fun r.content(
    onFocusChanged: (Boolean) -> Unit,
    focusRequestCount: Int,
) {
    a().minimumSize = Dimension(1024, 708)
    a().name = "MainWindow"

    P.a(a()) {
        val listener = ActivationListener(onFocusChanged)
        this@content.a().addWindowListener(listener)

        // Passes the same listener instance, so ListenerRemover removes exactly the one added
        // here.
        ListenerRemover(this@content, listener)
    }

    P.a(focusRequestCount) {
        // A count of zero or less never raises the window.
        if (focusRequestCount > 0) {
            // The window calls below run on the AWT event thread.
            SwingUtilities.invokeLater {
                if (Desktop.isDesktopSupported()) {
                    val desktop = Desktop.getDesktop()
                    // Foreground requests are skipped where unsupported; the toFront calls below
                    // still run.
                    if (desktop.isSupported(Desktop.Action.APP_REQUEST_FOREGROUND)) {
                        desktop.requestForeground(true)
                    }
                }

                // Turning always-on-top on and off raises the window without leaving it pinned
                // above others.
                a().isAlwaysOnTop = true
                a().toFront()
                a().isAlwaysOnTop = false

                // Second attempt shortly after, once the window has been raised
                Timer(150) {
                    a().toFront()
                    a().requestFocus()
                }.apply {
                    // Fires once, not every 150 ms.
                    isRepeats = false
                    start()
                }
            }
        }
    }

    Diagnostics.trackWindowSize(a().width, a().height)
}
