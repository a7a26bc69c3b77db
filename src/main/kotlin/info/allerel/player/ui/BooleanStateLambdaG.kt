/*
 * A state transform that sets next/previous skipping in the media session to the given flag while
 * hiding both the info and seek-jump dialogs.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class BooleanStateLambdaG(private val enabled: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(
        state: SettingsScreenState,
    ): SettingsScreenState =
        state.copy(
            isInfoDialogVisible = false,
            isSkipNextPreviousInMediaSessionEnabled = enabled,
            isSeekJumpDialogVisible = false,
        )
}
