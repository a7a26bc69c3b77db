/*
 * Turns a screen state into a copy whose volume dialog data carries the volume fixed when this
 * object was built.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerScreenState
import info.allerel.player.models.VolumeDialogData

internal class ARClosure(private val volume: Float) : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend fun invoke(
        state: PlayerScreenState,
    ): PlayerScreenState =
        state.copy(volumeDialogData = VolumeDialogData(volume))
}
