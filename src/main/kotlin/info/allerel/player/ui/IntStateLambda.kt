/*
 * A state transform that writes the given seconds into mediaSessionSeekJumpSeconds as passed,
 * leaving other fields as they are.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class IntStateLambda(private val seconds: Int) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(mediaSessionSeekJumpSeconds = seconds)
}
