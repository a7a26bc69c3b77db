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

import info.allerel.player.models.PlayerIntent
import info.allerel.player.models.VolumeDialogData
import info.allerel.player.models.ExtraControlsState
import info.allerel.player.ui.EventHandler
import info.allerel.player.AppStrings
import info.allerel.player.Dimens
import info.allerel.player.Drawables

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
			Box(
				modifier = Modifier,
			) {
				ToolTipAreaWrapper(AppStrings.volumeTooltip) {
					ExtraControlsRewindButton(enabled = enabled, eventHandler = eventHandler)
				}
				VolumePopup(volumeDialogData, eventHandler)
			}
		}

		ToolTipAreaWrapper(AppStrings.scheduleTooltip) {
			ExtraControlsVolumeButton(enabled = enabled, eventHandler = eventHandler)
		}

		ToolTipAreaWrapper(AppStrings.adsTooltip) {
			ExtraControlsKeyButton(enabled = enabled, eventHandler = eventHandler)
		}

		// While the schedule is updating, a progress indicator takes the button's place
		Box(
			modifier = Modifier.size(Dimens.mediumSize),
		) {
			if (state.configurationUpdating) {
				Loader(Modifier.size(24.dp).align(Alignment.Center))
			} else {
				ToolTipAreaWrapper(AppStrings.updateScheduleTooltip) {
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
	IconButton(
		painter = Drawables.Icon.volume,
		onClick = {
			eventHandler.onEvent(PlayerIntent.VolumeClicked)
		},
		enabled = enabled,
	)
}

@Composable
private fun ExtraControlsVolumeButton(
	enabled: Boolean,
	eventHandler: EventHandler,
) {
	IconButton(
		painter = Drawables.Icon.schedule,
		onClick = {
			eventHandler.onEvent(PlayerIntent.ScheduleClicked)
		},
		enabled = enabled,
	)
}

@Composable
private fun ExtraControlsKeyButton(
	enabled: Boolean,
	eventHandler: EventHandler,
) {
	IconButton(
		painter = Drawables.Icon.ads,
		onClick = {
			eventHandler.onEvent(PlayerIntent.AdsClicked)
		},
		enabled = enabled,
	)
}

@Composable
private fun ExtraControlsAudioButton(
	enabled: Boolean,
	eventHandler: EventHandler,
) {
	IconButton(
		painter = Drawables.Icon.updateSchedule,
		onClick = {
			eventHandler.onEvent(PlayerIntent.UpdateSchedule)
		},
		enabled = enabled,
	)
}
