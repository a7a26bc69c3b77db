/*
 * Renders a clickable settings row labeled with the reset string resource; a tap sends a
 * ResetSettingsClick event to the event handler.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent
import info.allerel.player.ui.EventHandler
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun SettingsItemResetSettings(eventHandler: EventHandler) {
    // Remembered per eventHandler, so recomposition reuses the same lambda until a different
    // handler is passed in.
    val onResetClick = remember(eventHandler) {
        {
            eventHandler.send(SettingsEvent.ResetSettingsClick)
        }
    }

    SettingsClickableItem(
        title = stringResource(ServiceHolder.strings.resources.reset()),
        onClick = onResetClick
    )
}
