package info.allerel.player.ui.components

import androidx.compose.runtime.Composable

import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
    fun SettingsItemAutoPlayVideoPhoto(
        state: SettingsScreenState, eventHandler: EventHandler
    ) {
        // The event carries no new value. The switch shows state.autoPlayVideoPhoto, so it moves
        // only after the handler updates state.
        InfoViewTextWithSwitch(
            title = AppStrings.rememberAutoPlay(),
            checked = state.autoPlayVideoPhoto,
            enabled = state.enableControl,
            onCheckedChange = {
                eventHandler.onEvent(SettingsEvent2.AutoPlayVideoPhotoChanged)
            }
        )

}
