/*
 * Shows the minimize-to-tray setting as a switch bound to the screen state, sending its changes to
 * the event handler.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemMinimizedOnTray(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    // The new switch value is ignored and a payload-free event is sent instead; remember keeps one
    // lambda until eventHandler changes.
    SettingsSwitchItem(
        title = ServiceHolder.minimizeToTrayTitle(),
        isChecked = state.minimizeToTray,
        isEnabled = state.enableControl,
        onCheckedChange = remember(eventHandler) {
            { value -> eventHandler.handle(SettingsEvent2.MinimizeToTrayChanged) }
        }
    )
}
