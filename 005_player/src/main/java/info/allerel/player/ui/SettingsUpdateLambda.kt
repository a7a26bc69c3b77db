package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

fun SettingsUpdateLambda(
    photoDuration: Int,
    photoCrossfadeDuration: Int,
    photoCrossfadeDurationRange: IntRange
): suspend SettingsScreenState.() -> SettingsScreenState {
    return {
        copy(
            photoDuration = photoDuration, photoCrossfadeDuration = photoCrossfadeDuration, photoCrossfadeDurationRange = photoCrossfadeDurationRange
        )
    }
}
