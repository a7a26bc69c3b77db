/*
 * Places the three shuffle switches for music, video and photo under a section heading in one
 * column. Each switch reads its own flag plus the shared enableControl flag from the screen state,
 * so all three are enabled or disabled together. A flip sends its own payload-free event through
 * the event handler and ignores the new value.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import info.allerel.player.ServiceHolder
import info.allerel.player.models.SettingsEvent2
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.ThemeTypography
import info.allerel.player.ui.EventHandler

/**
 * The caller's modifier applies to the whole column, not to the individual rows.
 */
@Composable
fun SettingsItemPlaybackSequence(
    modifier: Modifier,
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    Column(modifier = modifier) {
        // The heading gets its own 16 dp horizontal padding here rather than through the column
        // modifier.
        Text(
            text = ServiceHolder.playbackSequenceTitle(),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.AppColors.sectionTitleColor(),
            style = ThemeTypography.ThemeTextStyles.sectionTitleStyle()
        )
        SettingsSwitchItem(
            title = ServiceHolder.shuffleMusicTitle(),
            isChecked = state.shuffleMusic,
            isEnabled = state.enableControl,
            onCheckedChange = remember(eventHandler) {
                { value -> eventHandler.handle(SettingsEvent2.ShuffleMusicChanged) }
            }
        )
        SettingsSwitchItem(
            title = ServiceHolder.shuffleVideoTitle(),
            isChecked = state.shuffleVideo,
            isEnabled = state.enableControl,
            onCheckedChange = remember(eventHandler) {
                { value -> eventHandler.handle(SettingsEvent2.ShuffleVideoChanged) }
            }
        )
        SettingsSwitchItem(
            title = ServiceHolder.shufflePhotoTitle(),
            isChecked = state.shufflePhoto,
            isEnabled = state.enableControl,
            onCheckedChange = remember(eventHandler) {
                { value -> eventHandler.handle(SettingsEvent2.ShufflePhotoChanged) }
            }
        )
        // The 4 dp spacer leaves a small gap after the last switch inside the column.
        Spacer(modifier = Modifier.size(4.dp))
    }
}
