/*
 * Suspendable reducer that marks a reset as requested by copying the settings state with
 * resetRequested set to true.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerStateResetLambda : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(playerState: SettingsScreenState): SettingsScreenState = playerState.copy(
        resetRequested = true
    )
}
