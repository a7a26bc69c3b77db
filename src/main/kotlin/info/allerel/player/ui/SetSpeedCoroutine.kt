/*
 * Stores the speed given at construction as the volume of a new VolumeDialogData, replacing any
 * earlier dialog data in the state.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerScreenState
import info.allerel.player.models.VolumeDialogData

internal class SetSpeedCoroutine(private val speed: Float) : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend fun invoke(state: PlayerScreenState): PlayerScreenState =
            state.copy(volumeDialogData = VolumeDialogData(volume = speed))
}
