package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemMinimizedOnTray(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    InfoViewTextWithSwitch(
        title = AppStrings.minimizeToTrayTitle(),
        checked = state.minimizeToTray,
        enabled = state.enableControl,
        onCheckedChange = remember(eventHandler) {
            { value -> eventHandler.onEvent(SettingsEvent2.MinimizeToTrayChanged) }
        }
    )
}
