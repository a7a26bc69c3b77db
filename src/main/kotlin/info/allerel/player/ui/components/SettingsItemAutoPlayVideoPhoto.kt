/*
 * Renders the auto-play setting as a switch whose checked and enabled state both come from
 * SettingsScreenState.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable

import info.allerel.player.AppStrings
import info.allerel.player.models.AppEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
    fun SettingsItemAutoPlayVideoPhoto(
        state: SettingsScreenState, eventHandler: EventHandler
    ) {
        // The callback ignores the switch's new value and sends a bare AutoPlayVideoPhotoChanged.
        // The switch is disabled whenever enableControl is false.
        SettingsSwitchItem(
            label = AppStrings.rememberAutoPlay(),
            checked = state.autoPlayVideoPhoto,
            isEnabled = state.enableControl,
            onCheckedChange = {
                eventHandler.handleEvent(AppEvent.AutoPlayVideoPhotoChanged)
            }
        )

}
