/*
 * Suspendable reducer copying the settings screen state with isLoading cleared and isExpanded set
 * to the given flag.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerFlagSetLambda(private val enabled: Boolean) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(playerState: SettingsScreenState): SettingsScreenState =
        playerState.copy(isLoading = false, isExpanded = enabled)
}
