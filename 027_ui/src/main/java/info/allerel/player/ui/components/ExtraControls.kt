/*
 * Composable that lays out a full-width row of secondary player buttons, each dispatching a
 * PlayerAction through the given EventHandler when clicked. A volume button, together with its
 * VolumeDialog, is shown only when the state reports an audio app. Shuffle and equalizer buttons
 * follow it. A fixed-size final slot shows either a busy indicator or the sleep timer button.
 */
package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import info.allerel.player.Dimens
import info.allerel.player.Strings
import info.allerel.player.models.PlayerAction
import info.allerel.player.models.PlayerState
import info.allerel.player.models.VolumeDialogData
import info.allerel.player.resources.Res
import info.allerel.player.ui.EventHandler

import org.jetbrains.compose.resources.vectorResource

/**
 * The single enabled flag is passed to every button here, and volumeDialogData is handed to
 * VolumeDialog unchanged, including when it is null.
 */
@Composable
fun ExtraControls(
    modifier: Modifier = Modifier,
    state: PlayerState,
    enabled: Boolean,
    eventHandler: EventHandler,
    volumeDialogData: VolumeDialogData? = null,
) {
    // SpaceBetween spreads the children across the full width, so when the volume slot is absent
    // the remaining three controls are spaced out again.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.isAudioApp) {
            // The dialog sits in the same Box as its button, so both enter and leave composition
            // together whenever isAudioApp changes.
            Box {
                ControlTooltip(Strings.volume) {
                    ControlIconButton(
                        imageVector = Res.volumeIcon,
                        enabled = enabled,
                        onClick = { eventHandler.dispatch(PlayerAction.ShowVolume) },
                    )
                }
                VolumeDialog(volumeDialogData, eventHandler)
            }
        }
        ControlTooltip(Strings.shuffle) {
            ControlIconButton(
                imageVector = vectorResource(Res.drawable.baseline_shuffle_24),
                enabled = enabled,
                onClick = { eventHandler.dispatch(PlayerAction.ToggleShuffle) },
            )
        }
        ControlTooltip(Strings.equalizer) {
            ControlIconButton(
                imageVector = vectorResource(Res.drawable.baseline_equalizer_24),
                enabled = enabled,
                onClick = { eventHandler.dispatch(PlayerAction.OpenEqualizer) },
            )
        }
        // The fixed size keeps this slot equally wide whichever child it shows, so the spaced
        // positions of the other controls do not shift.
        Box(modifier = Modifier.size(Dimens.extraControlSize)) {
            // While this flag is set an indicator takes the place of the sleep timer button
            if (state.hasNextChapter) {
                // CenterEnd pins the 24 dp indicator to the slot's right edge, which is also the
                // row's end.
                BusyIndicator(modifier = Modifier.size(24.dp).align(Alignment.CenterEnd))
            } else {
                ControlTooltip(Strings.sleepTimer) {
                    ControlIconButton(
                        imageVector = vectorResource(Res.drawable.baseline_timelapse_24),
                        enabled = enabled,
                        onClick = { eventHandler.dispatch(PlayerAction.OpenSleepTimer) },
                    )
                }
            }
        }
    }
}
