package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.models.PlaybackObject
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts

@Composable
fun ObjectName(playbackObject: PlaybackObject) {
    InfoViewColumn {
        Column(modifier = Modifier.padding(16.dp, 12.dp)) {
            Text(AppStrings.object_name, style = Fonts.Headline.small, color = Colors.Font.primary)
            Spacer(Modifier.height(12.dp))
            PlaybackObjectView(playbackObject = playbackObject, selected = false, clickable = false)
        }
    }
}
