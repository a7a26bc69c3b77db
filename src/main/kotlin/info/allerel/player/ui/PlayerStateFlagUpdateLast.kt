/*
 * Suspend state transformer that sets showCrashReportBox to the stored value and copies the rest
 * of the state unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class PlayerStateFlagUpdateLast(
    private val value: Boolean
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState =
        state.copy(showCrashReportBox = value)
}
