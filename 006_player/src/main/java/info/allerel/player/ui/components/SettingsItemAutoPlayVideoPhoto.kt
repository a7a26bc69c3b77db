package info.allerel.player.ui.components

import androidx.compose.runtime.Composable

import info.allerel.player.AppComponent
import info.allerel.player.models.SettingsAction
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemAutoPlayVideoPhoto(state: SettingsScreenState, eventHandler: EventHandler) {
    // The switch shows state.autoPlayVideoPhoto and cannot be used while state.controlsEnabled is
    // false.
    SettingsSwitchItem(
        title = AppComponent.autoPlayVideoPhotoTitle,
        checked = state.autoPlayVideoPhoto,
        enabled = state.controlsEnabled,
        // The new switch value is not passed on; the event only signals a toggle.
        onCheckedChange = { eventHandler.onEvent(SettingsAction.AutoPlayToggleEvent) }
    )
}
