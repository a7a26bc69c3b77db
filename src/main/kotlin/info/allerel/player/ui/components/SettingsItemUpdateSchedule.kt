/*
 * Renders a stepper row for the update interval, with bounds and step size taken from state, and
 * sends each chosen value as an UpdateIntervalChanged event. The same state.updateInterval feeds
 * both the formatted label and the raw current value.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
internal fun SettingsItemUpdateSchedule(state: SettingsScreenState, eventHandler: EventHandler) {
    // Unlike the switch items, the chosen value travels inside the event; the lambda is remembered
    // per eventHandler so it stays the same object across recompositions.
    val onScheduleChange = remember(eventHandler) {
        { value: Int ->
            eventHandler.send(SettingsEvent.UpdateIntervalChanged(value))
        }
    }

    // value is the display text produced by updateIntervalValue, while currentValue is the raw Int
    // the stepper moves within valueRange by step.
    SettingsStepperItem(
        modifier = Modifier
            .padding(top = 16.dp),
        title = ServiceHolder.strings.updateSchedule(),
        value = ServiceHolder.strings.updateIntervalValue(state.updateInterval),
        enableControl = state.enableControl,
        currentValue = state.updateInterval,
        valueRange = state.updateIntervalRange,
        step = state.updateIntervalStep,
        onValueChange = onScheduleChange
    )
}
