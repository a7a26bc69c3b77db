/*
 * Shows the photo crossfade setting as one row that combines an on/off switch with a duration
 * slider, both read from the screen state and both reporting through the event handler.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemPhotoCrossFade(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    // The description is built from the current duration, so it follows the slider. The switch
    // sends a payload-free event, while the slider forwards its value. Each lambda is remembered
    // per eventHandler.
    SettingsSwitchSliderItem(
        title = ServiceHolder.photoCrossfadeTitle(),
        descriptionText = ServiceHolder.photoCrossfadeDescription(state.photoCrossfadeDuration),
        isEnabled = state.enableControl,
        checked = state.usePhotoCrossfade,
        onCheckedChanged = remember(eventHandler) {
            { value -> eventHandler.handle(SettingsEvent2.UsePhotoCrossfadeChanged) }
        },
        sliderValue = state.photoCrossfadeDuration,
        sliderRange = state.photoCrossfadeDurationRange,
        sliderSteps = state.photoCrossfadeDurationStepSize,
        onSliderValueChange = remember(eventHandler) {
            { value -> eventHandler.handle(SettingsEvent2.PhotoCrossfadeDurationChanged(value)) }
        }
    )
}
