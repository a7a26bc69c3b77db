/*
 * Renders a switch row bound to the saveToExternalStorage flag in state. The row is enabled only
 * when saveToExternalStorageAllowed is true, and each toggle is reported to the event handler as a
 * SaveToExternalStorageChanged event.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

@Composable
internal fun SettingsItemSaveToExternalStorage(state: SettingsScreenState, eventHandler: EventHandler) {
    // The new switch value is not sent; the event itself signals the toggle.
    val onToggle = remember(eventHandler) {
        { _: Boolean ->
            eventHandler.send(SettingsEvent.SaveToExternalStorageChanged)
        }
    }

    // Checked comes straight from state, so tapping the switch changes nothing on screen until a
    // new state with a different flag is supplied.
    SettingsSwitchItem(
        title = ServiceHolder.strings.saveToExternalStorage(),
        checked = state.saveToExternalStorage,
        enableControl = state.saveToExternalStorageAllowed,
        onToggle = onToggle
    )
}
