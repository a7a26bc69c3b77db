/*
 * Renders a titled video-output section: a heading, a 16 dp gap, then a full-width
 * VideoOutputSelector listing data.videoOutputs. Each option is labeled by its toString(), and the
 * selector title shows the selected output. Picking an option sends a VideoOutputChanged event
 * carrying that output to the event handler.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData
import info.allerel.player.theme.colors.AppColors
import info.allerel.player.theme.typography.AppTypography
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemVideoOutput(data: VideoOutputData, eventHandler: EventHandler) {
    // The 16 dp padding applies on every side, around both the heading and the selector.
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = ServiceHolder.strings.videoOutput(),
            color = AppColors.palette.text(),
            style = AppTypography.styles.title()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Remembered with no keys because it reads no parameter, so one labeling lambda serves
        // every recomposition of this call.
        val onOutputSelectedText = remember {
            { output: VideoOutput ->
                output.toString()
            }
        }

        // Keyed on eventHandler, so a new handler gets a lambda that sends to it rather than to
        // the old one.
        val onOutputSelected = remember(eventHandler) {
            { output: VideoOutput ->
                eventHandler.send(SettingsEvent.VideoOutputChanged(output))
            }
        }

        // With no selectedOutput, the safe call yields null and orEmpty() turns it into an empty
        // title instead of the text "null".
        VideoOutputSelector(
            modifier = Modifier
                .fillMaxWidth(),
            videoOutputs = data.videoOutputs,
            title = data.selectedOutput?.toString().orEmpty(),
            onOutputSelectedText = onOutputSelectedText,
            onOutputSelected = onOutputSelected
        )
    }
}
