/*
 * Returns a copy of the screen state with the volume dialog data cleared to null and all other
 * fields kept.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerScreenState

internal class ResetVolumeDialog : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend fun invoke(
        state: PlayerScreenState,
    ): PlayerScreenState =
        state.copy(volumeDialogData = null)
}
