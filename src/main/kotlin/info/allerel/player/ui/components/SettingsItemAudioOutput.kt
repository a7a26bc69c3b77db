/*
 * Renders the audio output setting as a padded column: a bold heading with a hint icon, then a row
 * pairing a list of outputs with a test button. The list and the button only report user actions
 * to the event handler; what is shown as selected comes from outputsData.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.theme.ThemeColors
import info.allerel.player.theme.ThemeTypography
import info.allerel.player.models.AppEvent
import info.allerel.player.models.AudioOutputData
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemAudioOutput(
    outputsData: AudioOutputData,
    eventHandler: EventHandler
) {
    Column(modifier = Modifier.padding(16.dp)) {
            // Vertical centring keeps the heading text and the hint icon aligned.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = AppStrings.rememberAudioOutput(),
                    style = ThemeTypography.TextStyles.rememberBoldTextStyle(),
                    color = ThemeColors.ColorPalette.rememberOnSurfaceTextColor()
                )
                Spacer(modifier = Modifier.width(4.dp))
                HintIcon(id = AppStrings.rememberVolumeHint())
            }
            Spacer(Modifier.height(16.dp))
            Row {
                // weight(1f) gives the list the row width left after the spacer and the button.
                // Entries are shown by description, and a null selectedOutput passes an empty
                // value. Picking an entry sends AudioOutputChanged carrying it.
                AudioOutputList(
                    modifier = Modifier
                        .weight(1f),
                    audioOutputs = outputsData.audioOutputs,
                    value = outputsData.selectedOutput?.description ?: "",
                    getTitle = { it.description },
                    onValueChange = { eventHandler.handleEvent(AppEvent.AudioOutputChanged(it)) }
                )
                Spacer(Modifier.width(8.dp))
                // Enabled only while audioOutputs is non-empty, so TestSoundClicked is sent only
                // when some output exists. isSelected is always false here.
                SettingsIconButton(
                    isSelected = false,
                    isEnabled = outputsData.audioOutputs.isNotEmpty(),
                    padding = 36.dp,
                    onClick = { eventHandler.handleEvent(AppEvent.TestSoundClicked) }
                )
            }
    }
}
