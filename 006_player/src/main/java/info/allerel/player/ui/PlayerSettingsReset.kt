/*
 * Marks the settings screen finished by returning a copy; all other state carries over unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

suspend fun SettingsScreenState.reset(): SettingsScreenState {
    return this.copy(finished = true)
}
