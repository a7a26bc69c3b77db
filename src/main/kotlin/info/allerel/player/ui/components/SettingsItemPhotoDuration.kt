/*
 * Shows the photo display duration as a slider row whose value, range and step count all come from
 * the screen state, sending each moved value to the event handler.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemPhotoDuration(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    // The 16 dp top padding spaces this row from whatever sits above it. The description text is
    // rebuilt from photoDuration on each recomposition, so it tracks the slider.
    SettingsSliderItem(
        modifier = Modifier.padding(top = 16.dp),
        title = ServiceHolder.photoDurationTitle(),
        descriptionText = ServiceHolder.photoDurationDescription(state.photoDuration),
        isEnabled = state.enableControl,
        sliderValue = state.photoDuration,
        sliderRange = state.photoDurationRange,
        sliderSteps = state.photoDurationStepSize,
        onSliderValueChange = remember(eventHandler) {
            { value -> eventHandler.handle(SettingsEvent2.PhotoDurationChanged(value)) }
        }
    )
}
