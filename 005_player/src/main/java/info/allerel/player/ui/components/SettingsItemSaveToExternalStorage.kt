package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

/**
 * Switch row for saving to external storage; it is disabled when saveToExternalStorageAllowed is
 * false, so it still shows but cannot be toggled.
 */
@Composable
internal fun SettingsItemSaveToExternalStorage(state: SettingsScreenState, eventHandler: EventHandler) {
    // The new switch value is not sent; the event itself signals the toggle.
    val onToggle = remember(eventHandler) {
        { _: Boolean ->
            eventHandler.onEvent(SettingsEvent2.SaveToExternalStorageChanged)
        }
    }

    // checked comes from state, so the switch only changes once the handler updates
    // saveToExternalStorage.
    InfoViewTextWithSwitch(
        title = AppStrings.saveToExternalStorage(),
        checked = state.saveToExternalStorage,
        enabled = state.saveToExternalStorageAllowed,
        onCheckedChange = onToggle
    )
}
