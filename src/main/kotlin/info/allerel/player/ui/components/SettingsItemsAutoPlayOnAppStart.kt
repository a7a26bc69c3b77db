package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.ui.EventHandler

/**
 * Switch row for starting playback when the program starts; the event carries no value, so the
 * handler decides the new state.
 */
@Composable
fun SettingsItemsAutoPlayOnAppStart(
    modifier: Modifier = Modifier,
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    InfoViewTextWithSwitch(
        modifier = modifier,
        title = AppStrings.autoPlayOnAppStartTitle,
        checked = state.autoPlayOnAppStart,
        enabled = state.enableControl,
        onCheckedChange = { eventHandler.onEvent(SettingsEvent2.AutoPlayOnAppStartChanged) }
    )
}
