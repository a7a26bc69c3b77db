/*
 * Renders the autorun section of the settings screen from a SettingsScreenState and turns user
 * input into SettingsAction events for the EventHandler. Nothing is stored here: every shown value
 * comes from state, so changes appear only after the handler updates that state.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsAction
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.ThemeColors
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemAutorun(state: SettingsScreenState, eventHandler: EventHandler) {
    Column {
        // The toggle sends AUTORUN without a checked value, which leaves the new value to the
        // handler; the subtitle and the slider both read autorunDelay.
        AutorunSettings(
            title = AppStrings.autorunTitle,
            subtitle = AppStrings.autorunDelayText(state.autorunDelay),
            enabled = state.enableControl,
            checked = state.autorun,
            onCheckedChange = { eventHandler.onEvent(SettingsAction.AUTORUN) },
            value = state.autorunDelay,
            valueRange = state.autorunDelayRange,
            steps = state.autorunDelayStepSize,
            subtitleStyle = AppTheme.Fonts.secondary,
            subtitleColor = ThemeColors.Content.secondary,
            onValueChange = { eventHandler.onEvent(SettingsAction.AutorunDelay(it)) }
        )

        // The option toggle appears only while autorun is on.
        if (state.autorun)
            AutorunOptionsSettings(
                title = AppStrings.autorunOptionTitle,
                checked = state.autorunOption,
                enabled = state.enableControl,
                onCheckedChange = { eventHandler.onEvent(SettingsAction.AutorunOpt) }
            )
    }
}
