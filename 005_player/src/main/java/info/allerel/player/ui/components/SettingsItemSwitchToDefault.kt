package info.allerel.player.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

/**
 * A null audioOutputsData value counts as "default", so the row stays hidden until output data is
 * known.
 */
@Composable
internal fun SettingsItemSwitchToDefault(state: SettingsScreenState, eventHandler: EventHandler) {
    // Shown only while a non-default audio output is selected.
    AnimatedVisibility(visible = state.audioOutputsData.selectedOutput?.isDefault?.not() ?: false) {
        // The new switch value is not sent; the event itself signals the toggle.
        val onToggle = remember(eventHandler) {
            { _: Boolean ->
                eventHandler.onEvent(SettingsEvent2.SwitchToDefaultIfUnavailableChanged)
            }
        }

        // checked reflects state, not the click; the toggle shows once
        // switchToDefaultIfUnavailable is updated.
        InfoViewTextWithSwitch(
            title = AppStrings.iDontWantToHear(),
            checked = state.switchToDefaultIfUnavailable,
            enabled = state.enableControl,
            onCheckedChange = onToggle
        )
    }
}
