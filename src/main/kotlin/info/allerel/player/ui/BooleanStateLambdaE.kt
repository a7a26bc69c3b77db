/*
 * A state transform that sets online video indexing to the given flag and keeps every other field.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class BooleanStateLambdaE(private val enabled: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(isOnlineVideoIndexingEnabled = enabled)
}
