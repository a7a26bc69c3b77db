/*
 * A suspending function object that returns state.copy with downloadSpeedLimit replaced by the
 * DownloadSpeedLimit captured at construction, so one instance always applies the same limit.
 */
package info.allerel.player.ui

import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.SettingsScreenState

internal class SetSpeedLimitLambda(private val value: DownloadSpeedLimit) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(downloadSpeedLimit = value)
    }
}
