package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.AppStrings
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.Colors
import info.allerel.player.theme.Fonts
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemPlaybackSequence(
    modifier: Modifier,
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    Column(modifier = modifier) {
        Text(
            text = AppStrings.playbackSequenceTitle(),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Colors.Font.tertiary,
            style = Fonts.Body.large
        )
        InfoViewTextWithSwitch(
            title = AppStrings.shuffleMusicTitle(),
            checked = state.shuffleMusic,
            enabled = state.enableControl,
            onCheckedChange = remember(eventHandler) {
                { value -> eventHandler.onEvent(SettingsEvent2.ShuffleMusicChanged) }
            }
        )
        InfoViewTextWithSwitch(
            title = AppStrings.shuffleVideoTitle(),
            checked = state.shuffleVideo,
            enabled = state.enableControl,
            onCheckedChange = remember(eventHandler) {
                { value -> eventHandler.onEvent(SettingsEvent2.ShuffleVideoChanged) }
            }
        )
        InfoViewTextWithSwitch(
            title = AppStrings.shufflePhotoTitle(),
            checked = state.shufflePhoto,
            enabled = state.enableControl,
            onCheckedChange = remember(eventHandler) {
                { value -> eventHandler.onEvent(SettingsEvent2.ShufflePhotoChanged) }
            }
        )
        Spacer(modifier = Modifier.size(4.dp))
    }
}
