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
import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.VideoOutput
import info.allerel.player.models.VideoOutputData
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemVideoOutput(data: VideoOutputData, eventHandler: EventHandler) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = AppStrings.videoOutput(),
            color = Colors.Font.primary,
            style = Fonts.Body.large
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Takes no keys because it depends on nothing outside its argument; each option is
        // labelled by its toString().
        val onOutputSelectedText = remember {
            { output: VideoOutput ->
                output.toString()
            }
        }

        val onOutputSelected = remember(eventHandler) {
            { output: VideoOutput ->
                eventHandler.onEvent(SettingsEvent2.VideoOutputChanged(output))
            }
        }

        // With no selected output the title is an empty string rather than "null", since orEmpty()
        // replaces the null from the safe call.
        DropdownList(
            modifier = Modifier
                .fillMaxWidth(),
            list = data.videoOutputs,
            selectedName = data.selectedOutput?.toString().orEmpty(),
            nameProvider = onOutputSelectedText,
            onItemClick = onOutputSelected
        )
    }
}
