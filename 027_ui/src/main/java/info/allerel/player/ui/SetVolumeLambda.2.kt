package info.allerel.player.ui

import info.allerel.player.models.PlayerState
import info.allerel.player.models.VolumeDialogData

class SetVolumeLambda(private val volume: Float) {
    suspend fun runSuspend(state: PlayerState): PlayerState = state.copy(volume = VolumeDialogData(volume))
}
