/*
 * Suspendable reducer that returns a copy of the settings screen state with only isPlaying set to
 * the constructor's flag.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerFlagEnableLambda(private val enabled: Boolean) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(playerState: SettingsScreenState): SettingsScreenState =
        playerState.copy(isPlaying = enabled)
}
