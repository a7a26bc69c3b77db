package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

/**
 * Puts the photo duration (s), the photo crossfade (ms) and the crossfade's range, in the order the
 * view model passes them, into the state.
 */
fun SettingsUpdateLambda(
    autorunDelayStepSize: Int,
    autorunDelay: Int,
    autorunDelayRange: IntRange
): suspend SettingsScreenState.() -> SettingsScreenState {
    return {
        copy(
            photoDuration = autorunDelayStepSize, photoCrossfadeDuration = autorunDelay, photoCrossfadeDurationRange = autorunDelayRange
        )
    }
}
