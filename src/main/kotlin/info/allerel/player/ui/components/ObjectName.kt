/*
 * Shows the playback object's name section: a SectionContainer holding a styled title above a
 * PlaybackObjectCard for the object.
 */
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
import info.allerel.player.theme.ThemeColors
import info.allerel.player.theme.ThemeTypography

@Composable
fun ObjectName(playbackObject: PlaybackObject) {
    SectionContainer {
        // Padding on this Column insets the title and the card together by 16.dp horizontally and
        // 12.dp vertically.
        Column(modifier = Modifier.padding(16.dp, 12.dp)) {
            Text(AppStrings.object_name, style = ThemeTypography.Title.style, color = ThemeColors.Title.color)
            Spacer(Modifier.height(12.dp))
            // Both flags are fixed to false here, whatever the state holds.
            PlaybackObjectCard(playbackObject = playbackObject, isSelected = false, showActions = false)
        }
    }
}
