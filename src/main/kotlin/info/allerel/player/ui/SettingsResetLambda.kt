/*
 * Returns a suspending reducer that sets the settings state's isLoading flag and keeps its other
 * fields.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

fun SettingsResetLambda(): suspend SettingsScreenState.() -> SettingsScreenState {
    return { copy(isLoading = true) }
}
