package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemPhotoCrossFade(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    InfoViewTextWithSwitchAndSlider(
        title = AppStrings.photoCrossfadeTitle(),
        subtitle = AppStrings.photoCrossfadeDescription(state.photoCrossfadeDuration),
        enabled = state.enableControl,
        checked = state.usePhotoCrossfade,
        onCheckedChange = remember(eventHandler) {
            { value -> eventHandler.onEvent(SettingsEvent2.UsePhotoCrossfadeChanged) }
        },
        value = state.photoCrossfadeDuration,
        valueRange = state.photoCrossfadeDurationRange,
        steps = state.photoCrossfadeDurationStepSize,
        onValueChange = remember(eventHandler) {
            { value -> eventHandler.onEvent(SettingsEvent2.PhotoCrossfadeDurationChanged(value)) }
        }
    )
}
