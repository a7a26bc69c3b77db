package info.allerel.player.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

/**
 * A null audioOutputsData value counts as "default", so the row stays hidden until output data is
 * known.
 */
@Composable
internal fun SettingsItemSwitchToDefault(state: SettingsScreenState, eventHandler: EventHandler) {
    // Shown only while a non-default audio output is selected.
    AnimatedVisibility(visible = state.audioOutputsData.value?.isDefault?.not() ?: false) {
        // The new switch value is not sent; the event itself signals the toggle.
        val onToggle = remember(eventHandler) {
            { _: Boolean ->
                eventHandler.send(SettingsEvent.SwitchToDefaultIfUnavailableChanged)
            }
        }

        // checked reflects state, not the click; the toggle shows once
        // switchToDefaultIfUnavailable is updated.
        SettingsSwitchItem(
            title = ServiceHolder.strings.iDontWantToHear(),
            checked = state.switchToDefaultIfUnavailable,
            enableControl = state.enableControl,
            onToggle = onToggle
        )
    }
}
