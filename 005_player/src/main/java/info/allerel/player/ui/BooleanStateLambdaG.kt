package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class BooleanStateLambdaG(private val enabled: Boolean) :
    suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(
        state: SettingsScreenState,
    ): SettingsScreenState =
        state.copy(
            isLoading = false,
            autorun = enabled,
            minimizeOnStart = false,
        )
}
