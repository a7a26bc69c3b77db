/*
 * Lays out the equalizer row: a switch that takes the spare width and, while the equalizer is on,
 * an icon button that opens the equalizer. Both parts read SettingsScreenState and report taps
 * through one EventHandler. Nothing is kept locally, so the row changes only when new state
 * arrives.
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

import info.allerel.player.AppIcons
import info.allerel.player.Dimens
import info.allerel.player.Strings
import info.allerel.player.models.SettingsEvent
import info.allerel.player.models.SettingsScreenState
import info.allerel.player.theme.AppColors
import info.allerel.player.ui.EventHandler

@Composable
fun SettingsItemEqualizer(state: SettingsScreenState, eventHandler: EventHandler) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The switch is disabled when equalizerAvailable is false. Its callback ignores the new
        // checked value and sends EqualizerToggled, so the handler decides the flip.
        SettingsSwitchItem(
            modifier = Modifier.weight(1f),
            text = Strings.equalizer(),
            value = state.equalizerEnabled,
            enabled = state.equalizerAvailable,
            onCheckedChange = { eventHandler.onEvent(SettingsEvent.EqualizerToggled) }
        )

        // The equalizer settings button is only shown while the equalizer is on.
        AnimatedVisibility(state.equalizerEnabled) {
            SettingsItem(Strings.equalizerSettings()) {
                // Because clickable comes before padding, the whole 56dp box takes taps, and the
                // icon sits in the 24dp left after 16dp on each side. Taps are off while the
                // equalizer is unavailable.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clickable(enabled = state.equalizerAvailable) {
                            eventHandler.onEvent(EqualizerIntent.OpenEqualizer)
                        }
                        .padding(16.dp)
                ) {
                    Icon(
                        modifier = Modifier.size(Dimens.Icon.size).align(Alignment.Center),
                        imageVector = AppIcons.Settings.equalizer(),
                        tint = AppColors.Icon.primary(),
                        contentDescription = Strings.equalizer()
                    )
                }
            }
        }
    }
}
