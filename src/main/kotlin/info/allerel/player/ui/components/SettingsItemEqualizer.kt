/*
 * Renders the equalizer row on the Settings screen: a switch, and beside it an icon button that
 * opens the equalizer settings. Both controls read one SettingsScreenState. equalizerEnabled sets
 * the switch's checked state and the button's visibility, while enableControl gates input on both.
 * Neither control changes state itself; each sends an event and the row redraws from the next
 * state.
 */
package info.allerel.player.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.AppStrings
import info.allerel.player.dimens.Dimens
import info.allerel.player.icons.AppIcons
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.colors.IconColors
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemEqualizer(
    state: SettingsScreenState,
    eventHandler: EventHandler
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the switch all the width the button leaves, so the switch narrows when
        // the button appears. The toggle event carries no value, so the receiver flips the current
        // setting.
        SettingsSwitchItem(
            modifier = Modifier.weight(1f),
            title = AppStrings.equalizer(),
            checked = state.equalizerEnabled,
            enabled = state.enableControl,
            onToggle = { eventHandler.send(SettingsEvent.EqualizerEnableChanged) }
        )

        // Button that opens the equalizer, shown only while it is enabled
        AnimatedVisibility(
            visible = state.equalizerEnabled
        ) {
            SettingsSubsection(
                title = AppStrings.equalizerSettings()
            ) {
                // Padding comes after clickable, so the whole 56 dp box takes taps while the icon
                // sits in the inner 56 − 2×16 = 24 dp.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clickable(
                            enabled = state.enableControl,
                            onClick = { eventHandler.send(SettingsNavigationEvent.OpenEqualizer) }
                        )
                        .padding(16.dp)
                ) {
                    Icon(
                        modifier = Modifier
                            .size(Dimens.iconSize)
                            .align(Alignment.Center),
                        imageVector = AppIcons.equalizer(),
                        tint = IconColors.primary(),
                        contentDescription = AppStrings.equalizer()
                    )
                }
            }
        }
    }
}
