package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

fun SettingsUpdateLambda(
    autorunDelayStepSize: Int,
    autorunDelay: Int,
    autorunDelayRange: IntRange
): suspend SettingsScreenState.() -> SettingsScreenState {
    return {
        copy(
            autorunDelay = autorunDelay, autorunDelayRange = autorunDelayRange, autorunDelayStepSize = autorunDelayStepSize
        )
    }
}
