/*
 * Draws a right-aligned row of extra player buttons, each wrapped in a tooltip, that turn clicks
 * into PlayerIntent values sent through the shared EventHandler. ExtraControlsState decides what
 * appears: the volume button and its dialog only when volume can be changed, and the
 * schedule-update button only while no update runs. The one enabled flag reaches every button.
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
import org.jetbrains.compose.resources.painterResource

import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.VolumeDialogData
import info.allerel.player.models.ExtraControlsState
import info.allerel.player.ui.EventHandler
import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.resources.AppIcons
import info.allerel.player.resources.generated.Drawables

/**
 * volumeDialogData defaults to null and is handed unchanged to VolumeDialog.
 */
@Composable
fun ExtraControls(
	modifier: Modifier = Modifier,
	state: ExtraControlsState,
	enabled: Boolean,
	eventHandler: EventHandler,
	volumeDialogData: VolumeDialogData? = null,
) {
	Row(
		modifier = modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.End,
	) {
		if (state.changeVolumeAvailable) {
			// The Box holds the volume button and VolumeDialog in one slot, so the dialog is
			// composed next to the button that opens it.
			Box(
				modifier = Modifier,
			) {
				ControlTooltip(AppStrings.volumeTooltip) {
					ExtraControlsRewindButton(enabled = enabled, eventHandler = eventHandler)
				}
				VolumeDialog(volumeDialogData, eventHandler)
			}
		}

		ControlTooltip(AppStrings.scheduleTooltip) {
			ExtraControlsVolumeButton(enabled = enabled, eventHandler = eventHandler)
		}

		ControlTooltip(AppStrings.adsTooltip) {
			ExtraControlsKeyButton(enabled = enabled, eventHandler = eventHandler)
		}

		// While the schedule is updating, a progress indicator takes the button's place
		Box(
			modifier = Modifier.size(Dimens.controlButtonSize),
		) {
			// The surrounding Box keeps the controlButtonSize footprint in both branches, so the
			// row does not shift when the 24dp indicator replaces the button.
			if (state.scheduleUpdating) {
				LoadingIndicator(Modifier.size(24.dp).align(Alignment.Center))
			} else {
				ControlTooltip(AppStrings.updateScheduleTooltip) {
					ExtraControlsAudioButton(enabled = enabled, eventHandler = eventHandler)
				}
			}
		}
	}
}

@Composable
private fun ExtraControlsRewindButton(
	enabled: Boolean,
	eventHandler: EventHandler,
) {
	// The icon comes from AppIcons, while the other three buttons load a drawable through
	// painterResource.
	TrackActionButton(
		painter = AppIcons.volume,
		onClick = {
			eventHandler.dispatch(PlayerIntent.VolumeClicked)
		},
		enabled = enabled,
	)
}

@Composable
private fun ExtraControlsVolumeButton(
	enabled: Boolean,
	eventHandler: EventHandler,
) {
	TrackActionButton(
		painter = painterResource(Drawables.schedule),
		onClick = {
			eventHandler.dispatch(PlayerIntent.ScheduleClicked)
		},
		enabled = enabled,
	)
}

@Composable
private fun ExtraControlsKeyButton(
	enabled: Boolean,
	eventHandler: EventHandler,
) {
	TrackActionButton(
		painter = painterResource(Drawables.ads),
		onClick = {
			eventHandler.dispatch(PlayerIntent.AdsClicked)
		},
		enabled = enabled,
	)
}

@Composable
private fun ExtraControlsAudioButton(
	enabled: Boolean,
	eventHandler: EventHandler,
) {
	// ExtraControls composes this button only while state.scheduleUpdating is false.
	TrackActionButton(
		painter = painterResource(Drawables.updateSchedule),
		onClick = {
			eventHandler.dispatch(PlayerIntent.UpdateSchedule)
		},
		enabled = enabled,
	)
}
