/*
 * Lays out the audio-output setting: a title, then a row with a dropdown over outputsData.outputs
 * and a reset button beside it. It holds no state of its own, and what it shows comes only from
 * outputsData. Both controls report back through eventHandler: the dropdown sends
 * SelectOutputEvent with the value it hands back, and the button sends DefaultOutputEvent.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppComponent
import info.allerel.player.models.AudioOutputData
import info.allerel.player.models.SettingsAction
import info.allerel.player.theme.colors.TextColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemAudioOutput(outputsData: AudioOutputData, eventHandler: EventHandler) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = AppComponent.audioOutputTitle,
            color = TextColors.primary,
            style = AppTypography.body
        )
        Spacer(Modifier.size(16.dp))
        Row {
            // Weight 1f gives the dropdown all the row width left after the 8dp spacer and the
            // 36dp button. When no output is selected, its current text falls back to an empty
            // string.
            DropdownSelector(
                Modifier.weight(1f),
                outputsData.outputs,
                outputsData.selectedOutput?.description ?: "",
                { it.description },
                { eventHandler.onEvent(SettingsAction.SelectOutputEvent(it)) }
            )
            Spacer(Modifier.size(8.dp))
            // Switches playback back to the default output; disabled while no outputs are known.
            ResetButton(
                loading = false,
                enabled = outputsData.outputs.isNotEmpty(),
                size = 36.dp,
                onClick = { eventHandler.onEvent(SettingsAction.DefaultOutputEvent) }
            )
        }
    }
}
