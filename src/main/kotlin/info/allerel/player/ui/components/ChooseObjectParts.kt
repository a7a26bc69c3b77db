/*
 * Three thin aliases that forward their arguments to FullScreenLoader, MainDialog and
 * PlaybackObjectView, adding no state or layout.
 */
package info.allerel.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.EventHandler

/*
 * The choose-object screen calls the kit's pieces by these names.
 */

@Composable
fun LoadingOverlay(isLoading: Boolean) = FullScreenLoader(isLoading)

/**
 * A null data is passed on to MainDialog as it is.
 */
@Composable
fun ChooseObjectDialog(data: MainDialogData?, eventHandler: EventHandler) = MainDialog(data, eventHandler)

/**
 * isSelected is handed on as the kit's selected; nothing else is renamed.
 */
@Composable
fun PlaybackObjectRow(
    modifier: Modifier = Modifier,
    playbackObject: PlaybackObject,
    isSelected: Boolean,
    onClick: () -> Unit,
) = PlaybackObjectView(modifier = modifier, playbackObject = playbackObject, selected = isSelected, onClick = onClick)
