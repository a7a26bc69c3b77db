/*
 * Returns the settings state with its download speed limit replaced by the limit given at
 * construction, copying every other field unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.DownloadSpeedLimit
import info.allerel.player.models.SettingsScreenState

internal class SpeedLimitUpdate(
    private val limit: DownloadSpeedLimit,
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend operator fun invoke(settings: SettingsScreenState): SettingsScreenState = settings.copy(downloadSpeedLimit = limit)
}
