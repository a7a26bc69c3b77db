package info.allerel.player.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Tray
import info.allerel.player.AppStrings
import info.allerel.player.Drawables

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
        icon = Drawables.Image.logo,
        tooltip = AppStrings.appName,
        onAction = { onBringToFront() },
        menu = {
            if (isForeground) {
                // Only one of hide or show is offered at a time, so the menu never offers the
                // action that matches the current state.
                Item(
                    text = AppStrings.trayHide(),
                    onClick = { onHideToTray() },
                )
            } else {
                Item(
                    text = AppStrings.trayShow(),
                    onClick = { onBringToFront() },
                )
            }
            Item(
                text = AppStrings.trayQuit(),
                onClick = { exitApplication() },
            )
        },
    )
}

/**
 * The application's name for composing the tray icon: a visible main window is in the foreground,
 * showing the app brings it to front, and the other action hides it to the tray.
 */
object TrayMenu {
    @Composable
    fun Content(host: ApplicationScope, visible: Boolean, onShowApp: () -> Unit, onExit: () -> Unit) =
        host.TrayMenu(visible, onShowApp, onExit)
}
