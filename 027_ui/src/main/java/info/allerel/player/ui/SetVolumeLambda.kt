/*
 * invoke stores the constructor's volume in a new VolumeDialogData held in volumeDialogData.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerState
import info.allerel.player.models.VolumeDialogData

class SetVolumeLambda(private val volume: Float) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(it: PlayerState): PlayerState {
        return it.copy(volumeDialogData = VolumeDialogData(volume = volume))
    }

    /**
     * Builds the same wrapper as invoke but writes it to the state's volume field.
     */
    suspend fun runSuspend(state: PlayerState): PlayerState = state.copy(volume = VolumeDialogData(volume))
}
