package info.allerel.player.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Tray
import info.allerel.player.AppTheme
import info.allerel.player.Strings

/**
 * Tray icon of the application. Clicking the icon brings the main window to front.
 * The context menu depends on the main window's state:
 *   * foreground -> hide ([onHideToTray]) + quit
 *   * not foreground -> show ([onBringToFront]) + quit
 */
@Composable
fun ApplicationScope.TrayMenu(
    isForeground: Boolean,
    onBringToFront: () -> Unit,
    onHideToTray: () -> Unit,
) {
    // Clicking the icon always runs onBringToFront, whatever the current foreground state.
    Tray(
        icon = AppTheme.Icons.appIconPainter,
        tooltip = Strings.trayTooltip(),
        onAction = { onBringToFront() },
        menu = {
            if (isForeground) {
                // Only one of hide or show is offered at a time, so the menu never offers the
                // action that matches the current state.
                Item(
                    text = Strings.trayHide(),
                    onClick = { onHideToTray() },
                )
            } else {
                Item(
                    text = Strings.trayShow(),
                    onClick = { onBringToFront() },
                )
            }
            Item(
                text = Strings.trayQuit(),
                onClick = { exitApplication() },
            )
        },
    )
}
