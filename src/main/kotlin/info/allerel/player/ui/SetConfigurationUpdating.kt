/*
 * Sets configurationUpdating to true in the extra controls; the nested copies keep every other
 * state and extra-controls field as it was.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerScreenState

internal class SetConfigurationUpdating : suspend (PlayerScreenState) -> PlayerScreenState {
    override suspend fun invoke(
        state: PlayerScreenState,
    ): PlayerScreenState =
        state.copy(
            extraControlsState = state.extraControlsState.copy(
                configurationUpdating = true,
            )
        )
}
