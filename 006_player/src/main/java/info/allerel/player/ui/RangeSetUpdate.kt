/*
 * Writes three related values in one copy of the settings state, so rangeValue, index and range
 * always change together in a single update.
 */
package info.allerel.player.ui

import info.allerel.player.models.SettingsScreenState

internal class RangeSetUpdate(
    private val value: Int,
    private val count: Int,
    private val range: IntRange
) : suspend (SettingsScreenState) -> SettingsScreenState {
    override suspend fun invoke(state: SettingsScreenState): SettingsScreenState {
        return state.copy(
            rangeValue = value,
            index = count,
            range = range
        )
    }
}
