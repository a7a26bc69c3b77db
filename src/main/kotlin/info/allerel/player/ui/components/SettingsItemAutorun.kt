/*
 * Renders the autorun settings from a SettingsScreenState snapshot and turns user input into
 * SettingsEvent messages sent through the EventHandler. It keeps no state of its own, so what is
 * shown changes only when a new state is passed in after the handler has processed an event.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import info.allerel.player.Strings
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTypography
import info.allerel.player.ui.EventHandler

@Suppress("FunctionName")
@Composable
fun SettingsItemAutorun(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {

    Column {

        // The toggle callback ignores the Boolean it receives and sends a bare AutorunChanged, so
        // whatever handles the event decides the new value; the delay selector and its subtitle
        // both read state.autorunDelay, so they show the same number.
        AutorunValueSelector(
            title = Strings.autorunTitle,
            subtitle = Strings.autorunDelayDescription(state.autorunDelay),
            enabled = state.enableControl,
            checked = state.autorun,
            onCheckedChange = { eventHandler.send(SettingsEvent.AutorunChanged) },
            value = state.autorunDelay,
            valueRange = state.autorunDelayRange,
            steps = state.autorunDelayStepSize,
            textStyle = AppTypography.Styles.labelText,
            color = AppTheme.Palette.accent,
            onValueSelected = { value -> eventHandler.send(SettingsEvent.AutorunDelayChanged(value)) }
        )

        // the minimize option is only offered while autorun is on
        if (state.autorun) {
            // This toggle shares the enableControl flag with the selector above, so both controls
            // are enabled or disabled together.
            ToggleGroupSingle(
                title = Strings.minimizeOnStartTitle,
                checked = state.minimizeOnStart,
                enabled = state.enableControl,
                onCheckedChange = { eventHandler.send(SettingsEvent.MinimizeOnStartChanged) }
            )
        }

    }

}
